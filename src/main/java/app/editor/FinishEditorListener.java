/*
 * Dialog button handler that ends the editor: finish() closes the activity, then
 * finishAndRemoveTask() also removes its task from the recent-tasks list.
 */
package app.editor;

import android.content.DialogInterface;

import best.app.screenshotcapture.imageeditor.EditImageActivity;

public class FinishEditorListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public FinishEditorListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
        activity.finishAndRemoveTask();
    }
}
