package app.screenshots;

import android.graphics.Bitmap;

import best.app.screenshotcapture.fragments.ImageSizingDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Sends the chosen scale, size, format and quality to the callback. The dialog is dismissed even
 * when there is no callback.
 */
public class ImageSizingExportListener implements MaterialDialog.SingleButtonCallback {
    public final ImageSizingDialog dialog;

    public ImageSizingExportListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (this.dialog.callback != null) {
            // An empty or non-numeric width or height exports nothing and keeps the dialog open.
            // Spinner position 0 gives PNG and any other position JPEG. Quality is progress + 1, so
            // progress 99 gives 100.
            try {
                this.dialog.callback.onSizeSelected(this.dialog.scaleFromProgress(((double) (this.dialog.inputScaleSeek.getProgress() + this.dialog.scaleOffset)) / 1000.0d),
                        Integer.parseInt(this.dialog.inputWidth.getText().toString().trim()), Integer.parseInt(this.dialog.inputHeight.getText().toString().trim()),
                        this.dialog.formatSpinner.getSelectedItemPosition() == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                        this.dialog.qualitySeeker.getProgress() + 1, false);
            } catch (NumberFormatException e) {
                return;
            }
        }
        dialog.dismiss();
    }
}
