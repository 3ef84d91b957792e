package app.screenshots;

import best.app.screenshotcapture.fragments.ImageSizingDialog;

/**
 * Moves the scale slider back to its maximum.
 */
public class ImageSizingResetListener implements e.a.a.h_2.j {
    public final ImageSizingDialog dialog;

    public ImageSizingResetListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void a(e.a.a.h_2 dialog, e.a.a.b_2 which) {
        this.dialog.inputScaleSeek.setProgress(this.dialog.inputScaleSeek.getMax());
    }
}
