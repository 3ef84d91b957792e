package app.ui.listeners;

import android.content.DialogInterface;

import best.app.screenshotcapture.activities.MainActivity;

import app.utils.AppState;

/**
 * Clears the global showHelp flag on any dismissal. The activity argument is not kept.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(MainActivity activity) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
       AppState.showHelp=false;
    }
}
