package app.ui.listeners;

import android.content.DialogInterface;

import best.app.screenshotcapture.activities.CreationActivity;

import app.utils.AppState;

public class HelpDialogDismissListener implements DialogInterface.OnDismissListener {

    public HelpDialogDismissListener(CreationActivity creationActivity) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Any dismissal, including cancel, clears showHelp, so help is not shown again.
        AppState.showHelp = false;
    }
}
