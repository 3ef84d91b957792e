package app.screenshots;

import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.MainActivity;
import com.capture.app.util.AppState;

/**
 * Back first clears any selection and restores the title. Only when nothing is selected does it
 * finish and remove the task.
 */
public class ToolbarBackListener implements View.OnClickListener {
    public final ScreenshotsFragment gallery;

    public ToolbarBackListener(ScreenshotsFragment gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        if (AppState.selectedPaths.size() > 0) {
            AppState.selectedPaths.clear();
            ScreenshotsFragment.adapter.clearSelection();
            MainActivity.menuNameText.setText(gallery.o().getString(R.string.app_name));
            return;
        }
        gallery.c().finishAndRemoveTask();
    }
}
