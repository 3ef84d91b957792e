/*
 * Handles clicks on the drawer and toolbar of CreationActivity. A click goes through two checks in
 * order: an if/else for the start and home buttons, then a switch for the remaining ids. Both read
 * and change shared AppState. isCapturing decides whether capture-only actions run.
 * selectedPositions holds indices into screenshotPaths, and the select, share and delete buttons
 * work on it. captureCallback is used only while capturing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.ColorActivity;
import best.app.screenshotcapture.activities.CreationActivity;

import app.tasks.DeleteAllTask;
import app.screenshots.ScreenshotsFragment;
import app.utils.AppState;

import java.io.File;
import java.util.ArrayList;

public class CreationClickListener implements View.OnClickListener {

    public final CreationActivity activity;

    public CreationClickListener(CreationActivity creationActivity) {
        activity = creationActivity;
    }

    @Override
    public void onClick(View view) {

        //-- Stop capturing if it is running, else start it
        int viewId = view.getId();
        // Starting does not launch the service directly. It goes through requestOverlayPermission,
        // while stopping calls toggleFloatService(false) at once.
        if (viewId == R.id.btn_drawer_start ) {

            if (AppState.isCapturing) {
                activity.toggleFloatService(false);
            } else {
                activity.requestOverlayPermission();
            }
        } else if (viewId == R.id.home) {
            // The home button toggles the drawer: it closes it if open and opens it otherwise.
            if (activity.drawerLayout.isDrawerOpen(activity.drawerView)) {
                activity.drawerLayout.closeDrawer(activity.drawerView);
            } else {
                activity.drawerLayout.openDrawer(activity.drawerView);
            }

        }
        // This switch runs on every click, after the if/else above. An id that matches no case
        // leaves it with no further effect.
        switch (view.getId()) {

            // captureCallback is used only while isCapturing is true. Otherwise a toast is shown
            // and the drawer stays open.
            case R.id.lin_drawer_change_widget_size:
                if (AppState.isCapturing) {
                    AppState.captureCallback.showSettings();
                    activity.drawerLayout.closeDrawer(activity.drawerView);
                } else {
                    AppState.showToast(activity, "Start capturing first to view this settings");
                }
                return;

            case R.id.lin_drawer_change_widget_color:
                // Clears any gallery selection before the colour screen opens, so no stale
                // selection remains when it comes back.
                if (AppState.selectedPositions.size() != 0) {
                    AppState.selectedPositions.clear();
                }
                // Opens the colour screen, as the MainActivity twin does.
                activity.startActivity(new Intent(activity, ColorActivity.class));
                activity.drawerLayout.closeDrawer(activity.drawerView);
                return;

            case R.id.iv_main_activity_back:
                // The back icon reuses whatever click handler dummyView has instead of its own
                // logic.
                CreationActivity.dummyView.performClick();
                return;

            case R.id.iv_main_activity_select_all:
                // Clearing first keeps indices unique. With three paths, the list becomes [0, 1,
                // 2]. The fragment is then rebuilt to show the checks, and the select-all icon is
                // swapped for deselect-all.
                AppState.selectedPositions.clear();
                for (int i = 0; i < AppState.screenshotPaths.size(); i++)
                    AppState.selectedPositions.add(i);

                CreationActivity.showFragment(false, new ScreenshotsFragment());
                CreationActivity.selectAll.setVisibility(View.INVISIBLE);
                CreationActivity.deselectAll.setVisibility(View.VISIBLE);
                return;

            case R.id.iv_main_activity_deselect_all:
                // Empties the selection and rebuilds the fragment. The select/deselect icons are
                // not swapped here.
                AppState.selectedPositions.clear();
                CreationActivity.showFragment(false, new ScreenshotsFragment());
                return;

            case R.id.iv_main_activity_share:

                try {
                    // Each selected index is mapped through screenshotPaths to a file and then to
                    // a content URI under the app's provider authority. With no selection, an
                    // empty list is sent. Any exception, such as FileProvider's
                    // IllegalArgumentException for a file outside its configured paths, goes to
                    // reportError instead of crashing.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ArrayList<Uri> files = new ArrayList<>();
                    for (int i = 0; i < AppState.selectedPositions.size(); i++) {
                        File file = new File(AppState.screenshotPaths.get(AppState.selectedPositions.get(i)));
                        files.add(FileProvider.getUriForFile(activity, "best.app.screenshotcapture.provider", file));
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, files);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share screenshot using.."));
                } catch (Exception e) {
                    AppState.reportError();
                }
                return;

            case R.id.iv_main_activity_delete:

                // The list refresh and the activity rebuild run right after the delete task is
                // started.
                new DeleteAllTask(activity).execute();
                ScreenshotsFragment.adapter.notifyDataSetChanged();
                ScreenshotsFragment.adapter.notifyDataSetChanged();
                activity.recreate();
                return;

            // The confirm button has no action in this listener.
            case R.id.iv_main_activity_delete_confirm:

                return;
        }

    }
}
