/*
 * Opens the capture widget's settings from FirstActivity through captureCallback, but only while
 * isCapturing is true. Otherwise it shows a toast asking the user to start capturing first.
 */
package app.ui.listeners;

import android.view.View;

import best.app.screenshotcapture.activities.FirstActivity;

import app.utils.AppState;

public class SettingsClickListener  implements View.OnClickListener {

    public final FirstActivity activity;

    public SettingsClickListener(FirstActivity firstActivity) {
        activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppState.isCapturing) {
            AppState.captureCallback.showSettings();
        } else {
            AppState.showToast(activity, "Start capturing first to view this settings");
        }
    }
}
