/*
 * Dialog button handler that opens SaveImageActivity and then finishes the editor, so going back
 * from the save screen does not return to the editor.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;

import best.app.screenshotcapture.activities.SaveImageActivity;
import best.app.screenshotcapture.imageeditor.EditImageActivity;

public class OpenSaveImageListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public OpenSaveImageListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.startActivity(new Intent(activity, SaveImageActivity.class));
        activity.finish();
    }
}
