/*
 * Turns the scale seek bar position into a scale factor and shows it. It also fills in the width
 * and height that result from applying that factor to the dialog's "width" and "height" arguments.
 */
package app.screenshots;

import android.widget.SeekBar;

import best.app.screenshotcapture.fragments.ImageSizingDialog;

public class ImageSizingScaleListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageSizingDialog dialog;

    public ImageSizingScaleListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek value is offset by scaleOffset and divided by 1000 before the dialog maps it.
        // The export listener uses the same formula, so the shown scale and the exported scale
        // agree.
        double dp = this.dialog.scaleFromProgress(((double) (this.dialog.scaleOffset + progress)) / 1000.0d);
        String str = "";
        if (dp == 0.0d) {
            str = "0.00";
        } else if (dp == 1.0d) {
            str = "1.00";
        } else {
            str = String.format("%s", Double.valueOf(dp));
            // Pads one-decimal strings, so "0.5" becomes "0.50"; longer values such as "0.125"
            // stay as they are.
            if (str.length() == 3) {
                str = str + "0";
            }
        }
        this.dialog.inputScaleLabel.setText(str);
        int width = this.dialog.getArguments().getInt("width");
        int height = this.dialog.getArguments().getInt("height");
        // Sizes are truncated: 1080 at scale 0.5 gives 540, and so does 1081.
        this.dialog.inputWidth.setText(String.format("%d", new Object[]{Integer.valueOf((int) (((double) width) * dp))}));
        this.dialog.inputHeight.setText(String.format("%d", new Object[]{Integer.valueOf((int) (((double) height) * dp))}));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
