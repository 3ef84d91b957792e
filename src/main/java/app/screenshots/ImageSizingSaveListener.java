/*
 * Dialog button that hands fixed export settings to the dialog's callback without reading the
 * size, format or quality inputs. It then closes the dialog and opens MainActivity.
 */
package app.screenshots;

import android.content.Intent;
import android.graphics.Bitmap;

import best.app.screenshotcapture.activities.MainActivity;
import best.app.screenshotcapture.fragments.ImageSizingDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ImageSizingSaveListener implements MaterialDialog.SingleButtonCallback {
    public final ImageSizingDialog dialog;

    public ImageSizingSaveListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Unlike the export listener, nothing is parsed here, so no input can stop the call; it
        // sends PNG at quality 100 with the last flag true.
        this.dialog.callback.onSizeSelected(0, -1, -1, Bitmap.CompressFormat.PNG, 100, true);
        dialog.dismiss();
        this.dialog.startActivity(new Intent(this.dialog.getActivity(), MainActivity.class));
    }
}
