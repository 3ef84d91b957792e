/*
 * Shows the screenshot folder as a grid of square thumbnails with selection support, keeping its
 * list in shared static state. onCreateView sizes the grid from the screen width, then runs
 * LoadScreenshotsTask. That task fills AppState.screenshotPaths newest first in the background,
 * then builds or refreshes the static adapter on the main thread. With singleAdd set, the task
 * prepends one new path instead of rescanning. The adapter reads its paths and item count from
 * AppState, loads each cell through Picasso and picks click handlers by whether a selection is
 * active.
 */
package app.screenshots;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.CreationActivity;
import best.app.screenshotcapture.activities.MainActivity;
import best.app.screenshotcapture.controls.fastscrollrecyclerview.FastScroller;
import best.app.screenshotcapture.tools.MyApplication;

import app.selection.ItemClickListener;
import app.selection.ItemLongClickListener;
import app.selection.SelectionAdapter;
import app.selection.SelectionLongClickListener;

import app.utils.AppState;
import app.utils.PrefKey;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Arrays;

@SuppressLint("WrongConstant")
public class ScreenshotsFragment extends Fragment {
    /**
     * Thumbnail edge in pixels, read by every view holder; it is set in onCreateView, so holders
     * must be created after that.
     */
    public static int thumbnailSize;
    /**
     * These are static so the static LoadScreenshotsTask can reach them; they point at the views
     * of the most recently created fragment.
     */
    public static GridLayoutManager layoutManager;
    public static ScreenshotsAdapter adapter;
    public static TextView noImagesText;
    public static RecyclerView recyclerView;
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_screenshots_list, container, false);

        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        noImagesText = rootView.findViewById(R.id.txt_no_images_found);
        recyclerView = rootView.findViewById(R.id.screenshots_recycler);
        // Private preferences file named after the app_name string.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.app_name),
                Context.MODE_PRIVATE);
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // mGridMargins is grid_margin in pixels divided by AppState.density, and
            // mGridColumnWidth is the screen width in dp divided by mGridMargins, used as the
            // column count.
            int mGridMargins = (int) (getResources().getDimension(R.dimen.grid_margin) / AppState.density);
            int mGridColumnWidth = (int) (displayMetrics.widthPixels / displayMetrics.density / mGridMargins);

            // For example, 1080 px at density 3 is 360 dp; with mGridMargins at 90 that gives 4
            // columns and a thumbnailSize of 1080 / 4 = 270 px. A column count of 0 makes this
            // division throw, and the catch below absorbs it.
            thumbnailSize = displayMetrics.widthPixels / mGridColumnWidth;

            layoutManager = new GridLayoutManager(getActivity(), mGridColumnWidth);
            // vertical orientation
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The fast scroller drawn over the grid's right edge follows and drives its scrolling.
            ((FastScroller) rootView.findViewById(R.id.screenshots_fast_scroller)).attach(recyclerView);

            // A full rescan: singleAdd false clears and rebuilds screenshotPaths.
            LoadScreenshotsTask ssTask = new LoadScreenshotsTask(false, null);
            ssTask.execute();

            // MainActivity's placeholder gets the same back handling as CreationActivity's below,
            // and each is skipped while its static view is null.
            if (MainActivity.placeholderView !=
                    null)
                MainActivity.placeholderView.setOnClickListener
                        (new
                                 ToolbarBackListener(
                                         this));
            // CreationActivity's back button clicks its own placeholder, dummyView.
            if (CreationActivity.dummyView != null)
                CreationActivity.dummyView.setOnClickListener(new ToolbarBackListener(this));

            String cancelAdValue = (String) AppState.getPref(getActivity(),
                    PrefKey.CANCEL_AD);

            if (prefs.contains(PrefKey.CANCEL_AD)) {
                if (cancelAdValue.equalsIgnoreCase("show")) {

                }
            }


        } catch (Exception e) {
            // A failure anywhere in setup is only logged and the view is still returned, possibly
            // without a layout manager or data.
            AppState.log("Resullt", "Error:- " + e.getMessage());
        }

        MyApplication application = (MyApplication) getActivity().getApplicationContext();

        return rootView;

    }

    @Override
    public void onPause() {
        // galleryResumed is true only between onResume() and onPause().
        super.onPause();
        AppState.galleryResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any pending refresh request is dropped once onResume() runs.
        AppState.needsRefresh = false;
        AppState.galleryResumed = true;
    }

    /**
     * Loads screenshot paths off the main thread and then updates the grid. execute() must be
     * called from the main thread because onPostExecute touches views. With singleAdd false the
     * task rescans the folder; with singleAdd true it prepends newPath.
     */
    public static class LoadScreenshotsTask extends AsyncTask<Void, Void, Void> {
        public boolean singleAdd;
        public String newPath;

        public LoadScreenshotsTask(boolean singleAdd, String newPath) {
            this.singleAdd = singleAdd;
            this.newPath = newPath;
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                if (!singleAdd) {
                    // Cleared before listing, so a failed listing leaves the list empty rather
                    // than stale.
                    AppState.screenshotPaths.clear();
                    // listFiles returns null if screenshotDir is not a readable directory, and
                    // that case leaves the list empty.
                    File[] files = AppState.screenshotDir.listFiles();
                    if (files != null && files.length > 0) {
                        // Sorted newest first, so index 0 holds the latest screenshot.
                        Arrays.sort(files, new FileDateComparator());

                        for (File file : files) {
                            // Subdirectories are skipped, so only regular files become grid items.
                            if (file.isFile()) {
                                AppState.screenshotPaths.add(file.getPath());
                                AppState.log("Result", "ArrayList1:- " + AppState.screenshotPaths);
                            }
                        }
                    }
                } else {
                    if (newPath != null) {
                        // Inserted at index 0 to match the newest-first order of a full scan.
                        AppState.screenshotPaths.add(0, newPath);
                        AppState.log("Result", "ArrayList2:- " + AppState.screenshotPaths);

                    }
                }
            } catch (Exception e) {
                // Errors are only logged, and onPostExecute still runs with whatever the list
                // holds.
                AppState.log("ERROR ", e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                // screenshotCount drives getItemCount, so it is copied from the list here on the
                // main thread after the background work finishes.
                int imgSize = AppState.screenshotPaths.size();

                if (imgSize > 0) {
                    AppState.screenshotCount = AppState.screenshotPaths.size();
                    noImagesText.setVisibility(View.GONE);
                    if (!singleAdd) {
                        adapter = new ScreenshotsAdapter();
                        recyclerView.setAdapter(adapter);
                        // Re-applies the selections saved in AppState.selectedPositions to the new
                        // adapter, but only for positions the adapter tracks that are currently
                        // INACTIVE.
                        for (int i = 0; i < AppState.selectedPositions.size(); i++) {
                            int position = AppState.selectedPositions.get(i);
                            if (adapter.itemStates.containsKey(position)
                                    && adapter.itemStates.get(position) == SelectionAdapter.SelectionState.INACTIVE) {
                                adapter.setSelectionState(SelectionAdapter.SelectAction.SELECT, position, true, true);
                            }
                        }
                    } else {
                        if (newPath != null) {
                            // A size of 1 means the first screenshot has just arrived, so no
                            // adapter may exist yet and one is created here.
                            if (AppState.screenshotPaths.size() == 1) {
                                adapter = new ScreenshotsAdapter();
                                recyclerView.setAdapter(adapter);
                            }
                            // After the insert every position has shifted by one, so the whole
                            // grid is refreshed and any selection is cleared.
                            adapter.notifyDataSetChanged();
                            adapter.clearSelection();
                            AppState.selectedPositions.clear();
                            MainActivity.menuNameText.setText("Sceenshot Master");
                        }
                    }

                } else {
                    // Zeroing the count makes getItemCount report an empty grid.
                    AppState.screenshotCount = 0;
                    noImagesText.setVisibility(View.VISIBLE);
                    // A grid that had items (e.g. before a delete) is emptied too.
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                AppState.reportError();
            }
        }
    }

    /**
     * Grid adapter over AppState.screenshotPaths; selection state and tick drawing come from
     * SelectionAdapter.
     */
    public static class ScreenshotsAdapter extends SelectionAdapter {
        @Override
        public ScreenshotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScreenshotViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_screenshot_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ScreenshotViewHolder viewHolder = (ScreenshotViewHolder) holder;

            View view = viewHolder.itemView;

            View.OnClickListener onClickListener;

            // While no selection is active and selection is not locked, a tap opens the thumbnail
            // through ThumbnailClickListener; otherwise ItemClickListener handles taps.
            if (!super.hasSelection && !super.selectionLocked) {
                createClickListener(viewHolder, position);
                onClickListener = createClickListener(viewHolder, position);
                view.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
                this.updateTick(view, viewHolder.getAdapterPosition());
            } else {
                onClickListener = new ItemClickListener(this, viewHolder);
            }

            view.setOnClickListener(onClickListener);
            view.setOnLongClickListener(new SelectionLongClickListener(this, viewHolder));
            this.updateTick(view, viewHolder.getAdapterPosition());

            try {
                // Reads by position while the item count comes from screenshotCount, so the two
                // must agree or get throws, which the catch reports.
                String ssPath = AppState.screenshotPaths.get(position);

                File file = new File(ssPath);

                Uri ssFile = Uri.fromFile(file);

                // The progress bar is shown before the load starts, and RetryImageCallback
                // receives the Uri and holder for the result.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(ssFile);
                // Decoded at 256x256 and centre-cropped to fill a square cell, whatever
                // thumbnailSize is.
                request.resize(256, 256);
                request.centerCrop();
                request.into(viewHolder.thumbnail, new RetryImageCallback(this, ssFile, viewHolder));
            } catch (Exception e) {
                AppState.reportError();
            }

        }

        @Override
        public View.OnClickListener createClickListener(RecyclerView.ViewHolder holder, final int position) {
            ScreenshotViewHolder viewHolder = (ScreenshotViewHolder) holder;
            // The listener keeps the position from bind time, not the holder's current position.
            return new ThumbnailClickListener(this, position);

        }

        @Override
        public int getItemCount() {
            // Uses the count captured in onPostExecute rather than screenshotPaths.size(), so
            // changes made to the list in the background do not change the item count until the
            // task finishes.
            return AppState.screenshotCount;
        }


        public class ScreenshotViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public ProgressBar progressBar;

            public ScreenshotViewHolder(View itemView) {
                super(itemView);

                View mainLayout = itemView.findViewById(R.id.rel_ss_list_item_main);

                // Each cell is forced to a square of thumbnailSize pixels, so the columns fill the
                // screen width.
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize);

                mainLayout.setLayoutParams(layoutParams);

                ImageView instruction = itemView.findViewById(R.id.instruction);

                thumbnail = itemView.findViewById(R.id.img_screenshot_list_item);

                ImageView tick = itemView.findViewById(R.id.img_screenshot_list_item_tick);

                progressBar = itemView.findViewById(R.id.progress_screenshot_list_item);

            }
        }
    }

}
