/*
 * Text-editor listener that adds the finished text to the shared static editor at viewPosition,
 * resets the tool label to the text label and hides the activity's text panel.
 */
package app.editor;

import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.imageeditor.EditImageActivity;

public class StickerCallback implements TextEditorDialogFragment.TextEditorListener {
    public final EditImageActivity activity;

    public StickerCallback(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onDone(String result, int viewPosition) {

        EditImageActivity.editor.addText(result, viewPosition);

        activity.toolLabel.setText(R.string.label_text);

        EditImageActivity.getTextPanel(activity).setVisibility(View.GONE);

    }

}
