/*
 * Builds an ACTION_SEND intent for the image open in the viewer and opens the system chooser. Any
 * failure on the way is caught and reported.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;

import app.utils.AppState;

import java.io.File;

/**
 * Shares the screenshot shown in the viewer (the path at AppState.currentPosition) through a
 * chooser, as a FileProvider uri.
 */
public class ShareClickListener implements View.OnClickListener {
    public final ScreenshotDisplayActivity activity;

    public ShareClickListener(ScreenshotDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // currentPosition must index screenshotPaths; an out-of-range index throws, and the
            // catch below means nothing is shared.
            File file = new File(AppState.screenshotPaths.get(AppState.currentPosition));
            // The authority is a fixed string and must match the app's declared provider, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, "best.app.screenshotcapture.provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Without this read grant the receiving app could not open the content uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(share, "Share screenshot using.."));
        } catch (Exception e) {
            AppState.reportError();
        }
    }
}
