package app.ui.listeners;

import android.content.DialogInterface;

import best.app.screenshotcapture.activities.CreationActivity;

import app.utils.AppState;

public class ResetCaptureOnDismissListener implements DialogInterface.OnDismissListener {

    public ResetCaptureOnDismissListener(CreationActivity creationActivity) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Any dismissal, including cancel, clears showHelp, so help is not shown again.
        AppState.showHelp = false;
    }
}
