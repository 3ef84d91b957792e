/*
 * Saves the overlay switch state to preferences on every change, then drives the shared
 * AppState.captureCallback to match.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import best.app.screenshotcapture.activities.MainActivity;

import app.utils.AppState;
import app.utils.PrefKey;

public class FloatWidgetToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public FloatWidgetToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved first, so the preference changes even when no callback or running service exists.
        AppState.putPref(activity, PrefKey.overlayEnabled, isChecked);
        if (isChecked) {
            // Turning on calls the callback only when the named service is already running;
            // turning off hides it whenever a callback exists.
            if (activity.isServiceRunning("FloatWidgetService")) {
                if (AppState.captureCallback != null) AppState.captureCallback.onCaptureResult(true,null,false);
            }
        } else {
              if (AppState.captureCallback != null) AppState.captureCallback.hide();
        }
    }
}
