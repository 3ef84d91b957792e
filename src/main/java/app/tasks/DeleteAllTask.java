package app.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import app.screenshots.ScreenshotsFragment;
import app.utils.AppState;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the selected screenshots off the UI thread, then clears the selection, reloads the grid
 * and restores the toolbar. Started from MainActivity (delete confirm) and CreationActivity (delete).
 */
public class DeleteAllTask extends AsyncTask<Void, Void, Void> {
    public final Activity activity;
    public final ArrayList<File> files = new ArrayList<>();

    public DeleteAllTask(Activity activity) {
        this.activity = activity;
        // The files are taken now, on the UI thread, before anything can clear the selection.
        for (int i = 0; i < AppState.selectedPositions.size(); i++) {
            files.add(new File(AppState.screenshotPaths.get(AppState.selectedPositions.get(i))));
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (File file : files) {
            file.delete();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        for (File file : files) {
            AppState.scanMedia(file.getAbsolutePath(), activity.getApplicationContext());
        }
        AppState.selectedPositions.clear();
        // A full rescan, so the grid and the "n / total" count show what is left.
        new ScreenshotsFragment.LoadScreenshotsTask(false, null).execute();
        AppState.uiStateListener.onUiStateChanged(true);
    }
}
