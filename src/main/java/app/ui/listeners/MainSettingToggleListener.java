/*
 * Persists the shake setting. Each time the switch changes, its new checked state is written
 * through AppState.putPref.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import best.app.screenshotcapture.activities.MainActivity;

import app.utils.AppState;
import app.utils.PrefKey;

/**
 * Saves the shake switch under shakeEnabled. Toggling does nothing else.
 */
public class MainSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Serves only as the context for the preference write.
     */
    public final MainActivity activity;

    public MainSettingToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppState.putPref(activity, PrefKey.shakeEnabled, isChecked);
    }
}
