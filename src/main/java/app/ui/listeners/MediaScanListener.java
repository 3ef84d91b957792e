/*
 * On scan completion, passes the scanned URI and activity.describeUri(path) to two D.a calls.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import best.app.screenshotcapture.activities.SaveImageActivity;

import a.b.l.a.D;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SaveImageActivity activity;

    public MediaScanListener(SaveImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Percent signs in the URI text are doubled before being passed; a null URI is passed as
        // null.
        D.a(" uri = %s", new Object[]{uri != null ? uri.toString().replace("%", "%%") : null});
        D.a(" uri = %s", new Object[]{activity.describeUri(path)});
    }
}
