package app.ui.listeners;

import app.screenshots.ScreenshotsFragment;

import app.utils.AppState;

public class StartupRunnable implements Runnable {

    public StartupRunnable(DeleteScreenshotListener deleteScreenshotListener) {
    }

    @Override
    public void run() {
        // Reloads the screenshot list only while the gallery is resumed. Otherwise the run does nothing.
        if (AppState.galleryResumed) {
            new ScreenshotsFragment.LoadScreenshotsTask(false,null).execute();
        }
    }
}
