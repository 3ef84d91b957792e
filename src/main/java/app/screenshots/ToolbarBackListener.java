/*
 * Back button for the gallery toolbar. With a selection active it leaves selection mode; otherwise
 * it finishes the activity and removes its task.
 */
package app.screenshots;

import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.MainActivity;
import app.utils.AppState;

public class ToolbarBackListener implements View.OnClickListener {
    public final ScreenshotsFragment gallery;

    public ToolbarBackListener(ScreenshotsFragment gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        if (AppState.selectedPositions.size() > 0) {
            AppState.selectedPositions.clear();
            ScreenshotsFragment.adapter.clearSelection();
            // The screen's listener (MainActivity or CreationActivity) restores the app-name title.
            AppState.uiStateListener.onUiStateChanged(true);
            return;
        }
        // finishAndRemoveTask closes this activity and removes its task from the recent apps list.
        gallery.getActivity().finishAndRemoveTask();
    }
}
