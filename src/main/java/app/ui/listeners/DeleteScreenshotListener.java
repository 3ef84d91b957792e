/*
 * Deletes the screenshot at AppState.currentPosition, the page the viewer shows, and always closes
 * the display screen afterwards. Only a successful delete also hides the button, shows a toast,
 * schedules a list reload and rescans the media store.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;

import app.utils.AppState;

import java.io.File;

public class DeleteScreenshotListener implements View.OnClickListener {

    public final ScreenshotDisplayActivity activity;

    public DeleteScreenshotListener(ScreenshotDisplayActivity screenshotDisplayActivity) {
        activity = screenshotDisplayActivity;
    }

    @Override
    public void onClick(View view) {
        File file = new File(AppState.screenshotPaths.get(AppState.currentPosition));
        // If file.delete() returns false, nothing but finish() below runs.
        if (file.delete()) {
            view.setVisibility(View.GONE);
            AppState.showToast(activity, "Screenshot Deleted");
            // A Handler built without arguments uses the calling thread's looper, which is the UI
            // thread for a click.
            Handler handler = new Handler();
            // After 1000 ms StartupRunnable reloads the list, but only while the gallery is resumed.
            handler.postDelayed(new StartupRunnable(this), 1000);
            AppState.scanMedia(file.getAbsolutePath(), activity.getApplicationContext());
        }
        // Runs whether or not the delete succeeded.
        activity.finish();
    }
}
