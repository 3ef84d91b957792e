/*
 * Routes clicks from the main screen's views by id. The start and home ids are handled by the
 * if-chain and match no switch case, so the switch then does nothing for them. Every other id is
 * handled in the switch and returns. Selection lives in AppState.selectedPositions as indices into
 * AppState.screenshotPaths, which the stitch, select-all and share cases read or rebuild.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.MainActivity;
import best.app.screenshotcapture.activities.SaveImageActivity;

import app.screenshots.ColorChangeFragment;
import app.screenshots.ScreenshotsFragment;
import app.tasks.DeleteAllTask;
import app.utils.AppState;

import java.io.File;
import java.util.ArrayList;

public class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_drawer_start) {
            // While capturing, the button switches the float widget off; otherwise it starts by
            // asking for overlay permission.
            if (AppState.isCapturing) {
                activity.toggleFloatWidget(false);
            } else {
                activity.requestOverlayPermission();
            }
        } else if (id == R.id.home) {
            // Toggles the drawer between open and closed.
            if (activity.drawerLayout.isDrawerOpen(activity.drawerView)) {
                activity.drawerLayout.closeDrawer(activity.drawerView);
            } else {
                activity.drawerLayout.openDrawer(activity.drawerView);
            }
        }
        switch (id) {
            case R.id.lin_drawer_change_widget_color: {
                // Selection is dropped before the colour screen is shown; the size check only
                // skips clearing a list that is already empty.
                if (AppState.selectedPositions.size() != 0) {
                    AppState.selectedPositions.clear();
                }
                activity.switchFragment(true, new ColorChangeFragment());
                activity.drawerLayout.closeDrawer(activity.drawerView);
                return;
            }
            case R.id.iv_main_activity_back: {
                activity.placeholderView.performClick();
                return;
            }
            case R.id.lin_drawer_change_widget_size: {
                // Settings are reachable only while capturing; otherwise a toast asks the user to
                // start first.
                if (AppState.isCapturing) {
                    AppState.captureCallback.showSettings();
                    activity.drawerLayout.closeDrawer(activity.drawerView);
                } else {
                    AppState.showToast(activity,"Start capturing first to view this settings");
                }
                return;
            }
            case R.id.iv_main_activity_stitch: {
                // Stitching needs at least two selected images; the extra uses the same key string
                // as its value.
                if (AppState.selectedPositions.size() > 1) {
                    activity.startActivity(new Intent(activity, SaveImageActivity.class).putExtra(AppState.stitchExtraKey,AppState.stitchExtraKey));
                } else {
                    AppState.showToast(activity,"Please Select More Than 1 Image...");
                }
                return;
            }
            case R.id.iv_main_activity_delete: {
                // Deletion takes two clicks: this reveals the confirm button, and the confirm case
                // hides it again and runs DeleteAllTask over the activity.
                activity.deleteConfirmButton.setVisibility(View.VISIBLE);
                    return;
            }
            case R.id.iv_main_activity_delete_confirm: {
                activity.deleteConfirmButton.setVisibility(View.GONE);
                new DeleteAllTask(activity).execute();
                return;
            }
            case R.id.iv_main_activity_select_all: {
                AppState.selectedPositions.clear();
                // Fills the selection with every index. For example, three paths give [0, 1, 2];
                // then a new ScreenshotsFragment is switched in and the select and deselect
                // buttons swap visibility.
                for (int i = 0; i < AppState.screenshotPaths.size(); i++) {
                    AppState.selectedPositions.add(i);
                }
                activity.switchFragment(false,new ScreenshotsFragment());
                activity.selectAllButton.setVisibility(View.INVISIBLE);
                activity.deselectAllButton.setVisibility(View.VISIBLE);
                return;
            }
            case R.id.iv_main_activity_deselect_all: {
                // Empties the selection and switches in a new ScreenshotsFragment.
                AppState.selectedPositions.clear();
                activity.switchFragment(false,new ScreenshotsFragment());

                return;
            }
            case R.id.iv_main_activity_share: {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    // Read and write grant flags let the receiving app open the content URIs built
                    // below.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ArrayList<Uri> files = new ArrayList<>();

                    // Each selected index is looked up in screenshotPaths. Any exception while
                    // building or starting the share goes to reportError.
                    for (int i = 0; i < AppState.selectedPositions.size(); i++) {
                        // Order follows selectedPositions. For example, a selection of [2, 0]
                        // shares the file at index 2 first, then the file at index 0.
                        Uri photoURI = FileProvider.getUriForFile(activity, "best.app.screenshotcapture.provider", new File(AppState.screenshotPaths.get(AppState.selectedPositions.get(i))));
                        files.add(photoURI);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, files);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share screenshot using.."));
                } catch (Exception ignored) {
                    AppState.reportError();
                }
                return;
            }
        }
    }
}
