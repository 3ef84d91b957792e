/*
 * Text-editor listener for changing text already placed: it passes the stored view, the new text
 * and viewPosition to the shared editor's editText and resets the tool label. Unlike
 * StickerCallback, it leaves the text panel visible.
 */
package app.editor;

import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.imageeditor.EditImageActivity;

public class TextStickerCallback implements TextEditorDialogFragment.TextEditorListener {

    public final EditImageActivity activity;
    public final View view;

    public TextStickerCallback(EditImageActivity editImageActivity, View promptView) {
        this.activity = editImageActivity;
        this.view = promptView;
    }

    @Override
    public void onDone(String result, int viewPosition) {

        EditImageActivity.editor.editText(view, result, viewPosition);

        activity.toolLabel.setText(R.string.label_text);

    }

}
