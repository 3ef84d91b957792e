/*
 * Dialog button handler that only dismisses the dialog; the activity passed to the constructor is
 * not kept.
 */
package app.editor;

import android.content.DialogInterface;

import best.app.screenshotcapture.imageeditor.EditImageActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(EditImageActivity editImageActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
