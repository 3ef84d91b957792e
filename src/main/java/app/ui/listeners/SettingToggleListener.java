/*
 * Saves the switch's checked state straight into the shakeEnabled preference through
 * AppState.putPref on every change. The stored value then matches the switch, and nothing else
 * reacts here.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import best.app.screenshotcapture.activities.CreationActivity;

import app.utils.AppState;
import app.utils.PrefKey;

public class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CreationActivity activity;

    public SettingToggleListener(CreationActivity creationActivity) {
        activity = creationActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        AppState.putPref(activity, PrefKey.shakeEnabled, b);
    }
}
