package app.ui.listeners;

import android.support.v4.content.FileProvider;

import best.app.screenshotcapture.activities.SaveImageActivity;

import app.util.AppState;

import e.e.a.E;
import e.e.a.K;

/**
 * resultFile must be set before this runs. Its URI is stored on the activity, so the retry and
 * success paths reload the same image.
 */
public class CacheImageLoader implements Runnable {
    public final SaveImageActivity activity;

    public CacheImageLoader(SaveImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AppState.debugLog("Cache File:- ", String.valueOf(activity.resultFile));
        activity.resultUri = FileProvider.a(activity, "best.app.screenshotcapture.provider", activity.resultFile);
        K load = E.a().a(activity.resultUri);
        load.c.a(256, 256);
        load.a();
        load.a(activity.placeholder, new ImageLoadCallback(this));
    }
}
