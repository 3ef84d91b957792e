/*
 * Saves the overlayEnabled preference on each toggle, then shows or hides the floating widget
 * through captureCallback. Both branches check that captureCallback is not null first.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import best.app.screenshotcapture.activities.CreationActivity;

import app.utils.AppState;
import app.utils.PrefKey;

public class WidgetToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CreationActivity activity;

    public WidgetToggleListener(CreationActivity creationActivity) {
        activity = creationActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppState.putPref(activity, PrefKey.overlayEnabled, isChecked);
        if (isChecked) {
            // Passes true, null and false to onCaptureResult only if FloatWidgetService is running
            // and a callback exists. Otherwise only the preference changes.
            if (activity.isServiceRunning("FloatWidgetService") && AppState.captureCallback != null) {
                AppState.captureCallback.onCaptureResult(true, null, false);
            }
        } else {
            if (AppState.captureCallback != null) {
                // Turning the switch off hides the widget but leaves the service running.
                AppState.captureCallback.hide();
            }
        }
    }
}
