/*
 * Keeps the quality label in step with the quality seek bar.
 */
package app.screenshots;

import android.widget.SeekBar;

import best.app.screenshotcapture.fragments.ImageSizingDialog;

public class ImageSizingQualityListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageSizingDialog dialog;

    public ImageSizingQualityListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The +1 matches the export listener, so progress 0 reads 1 and progress 99 reads 100.
        this.dialog.qualityLabel.setText(String.format("%d", new Object[]{Integer.valueOf(progress + 1)}));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
