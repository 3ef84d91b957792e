/*
 * Requests read and write external storage at run time when the dialog is clicked. The result
 * reaches the activity's permission callback under request code 200.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import best.app.screenshotcapture.activities.AppPermissionActivity;

/**
 * Requests the storage permissions when the dialog button is clicked.
 */

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final AppPermissionActivity activity;

    public PermissionRequestListener(AppPermissionActivity appPermissionActivity) {
        activity = appPermissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any dialog button triggers the request. Activity.requestPermissions
        // needs API level 23 or higher.
        activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
    }
}
