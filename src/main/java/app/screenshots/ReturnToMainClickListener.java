/*
 * Click handler that replaces the current screen with a new ScreenshotsFragment through
 * MainActivity; its constructor keeps nothing.
 */
package app.screenshots;

import android.view.View;

import best.app.screenshotcapture.activities.MainActivity;

public class ReturnToMainClickListener implements View.OnClickListener {


    public ReturnToMainClickListener(ColorChangeFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        MainActivity.switchFragment(true, new ScreenshotsFragment());
    }
}
