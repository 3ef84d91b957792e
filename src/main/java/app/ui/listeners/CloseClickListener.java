/*
 * Finishes the held activity on any click, whichever view it is registered on.
 */
package app.ui.listeners;

import android.view.View;

import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;

public class CloseClickListener implements View.OnClickListener {
    public final ScreenshotDisplayActivity activity;

    public CloseClickListener(ScreenshotDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
