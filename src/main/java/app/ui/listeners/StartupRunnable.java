package app.ui.listeners;

import app.screenshots.ScreenshotsFragment;

import app.utils.AppState;

public class StartupRunnable implements Runnable {

    public StartupRunnable(DeleteScreenshotListener deleteScreenshotListener) {
    }

    @Override
    public void run() {
        // Reloads the screenshot list only in multi-select mode. Otherwise the run does nothing.
        if (AppState.multiSelectMode) {
            new ScreenshotsFragment.LoadScreenshotsTask(false,null).execute();
        }
    }
}
