/*
 * Receives the media scanner's completion callback for a saved screenshot. It writes the scanned
 * path and its media-store uri to the log and changes no state.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import best.app.screenshotcapture.activities.ShowDialogActivity;

import app.utils.AppState;

/**
 * Logs the media-store uri of a screenshot that ShowDialogActivity saved.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ShowDialogActivity activity;

    public MediaScanCompletedListener(ShowDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Every path and uri pair is only logged, so a scan result never alters the gallery list.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        AppState.log("Result", "Scanned " + path + " uri = " + uri);
    }
}
