/*
 * Bottom-sheet callback that ignores sliding and dismisses the emoji dialog only once the sheet
 * reaches its hidden state, so dragging the sheet fully down closes the dialog.
 */
package app.editor;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public class HideOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final EmojiDialogFragment fragment;

    public HideOnCollapseCallback(EmojiDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // 5 is BottomSheetBehavior's hidden state; only then is dismiss() called on the emoji
        // dialog.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.fragment.dismiss();
        }
    }
}
