/*
 * Dialog button that resets the scale seek bar to its maximum.
 */
package app.screenshots;

import best.app.screenshotcapture.fragments.ImageSizingDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ImageSizingResetListener implements MaterialDialog.SingleButtonCallback {
    public final ImageSizingDialog dialog;

    public ImageSizingResetListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // setProgress fires ImageSizingScaleListener when the value changes, and that refreshes
        // the scale label and the width and height fields.
        this.dialog.inputScaleSeek.setProgress(this.dialog.inputScaleSeek.getMax());
    }
}
