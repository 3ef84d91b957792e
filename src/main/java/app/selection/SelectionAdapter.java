/*
 * Keeps a per-position selection state for a RecyclerView list and mirrors it into the shared
 * AppState.selectedPositions list and each row's tick icon. The itemStates map holds that state:
 * toggleSelection and setSelectionState write it, getSelectedPositions reads it back, and
 * updateTick copies it into AppState when called for a row view. The hasSelection flag, read by
 * the click listeners, decides whether taps toggle rows or long presses start selection, and
 * refreshView redraws rows when it flips. onAttachedToRecyclerView must run first, because it
 * seeds the map and stores the RecyclerView that refreshing and vibration need.
 */
package app.selection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import best.app.screenshotcapture.R;

import app.utils.AppState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectionAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public abstract View.OnClickListener createClickListener(T holder, int i);

    /**
     * True while at least one position is ACTIVE; set by setSelectionState and updateHasSelection.
     */
    public boolean hasSelection;
    /**
     * Never set in this class; when true, taps toggle, long presses do nothing and vibration is
     * skipped.
     */
    public boolean selectionLocked;
    public RecyclerView recyclerView;

    public enum SelectionState { ACTIVE, INACTIVE }
    public enum SelectAction { SELECT, DESELECT }
    /**
     * Insertion-ordered, so getSelectedPositions lists seeded positions in ascending order, then
     * lazily added ones in the order updateTick first saw them.
     */
    public Map<Integer, SelectionState> itemStates = new LinkedHashMap<>();


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Seeds positions 0 to AppState.screenshotCount - 1; later positions get entries lazily in
        // updateTick.
        for (int i = 0; i < AppState.screenshotCount; i++) {
            itemStates.put(i, SelectionState.INACTIVE);
        }
    }

    /**
     * Marks every known position INACTIVE and reports a count of zero, so hasSelection becomes
     * false. vibrate runs before the flag is reset, so it only buzzes if nothing was selected and
     * selection is not locked.
     */
    public void clearSelection() {
        SelectAction action = SelectAction.DESELECT;
        int selectedCount = 0;
        SelectionState state = SelectionState.INACTIVE;

        vibrate();
        if (action == SelectAction.SELECT) {
            selectedCount = itemStates.size();
            state = SelectionState.ACTIVE;
        }

        for (Integer i : itemStates.keySet()) {
            itemStates.put(i, state);
        }

        updateHasSelection(selectedCount);
        refreshView();
    }

    /**
     * Skipped until onAttachedToRecyclerView has stored the list, so state changes made before
     * attachment only update the map.
     */
    public final void refreshView() {
        if (recyclerView != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param action SelectAction
     * @param position the index of the item that was pushed
     * @param selectedCount not used
     * @param notify should we vibrate before changing the state
     */
    public final void setSelectionState(SelectAction action, int position, boolean selectedCount, boolean notify) {
        // Vibrates before the state changes; because vibrate requires hasSelection to be false,
        // only the toggle that starts selection mode buzzes.
        if (notify) vibrate();

        if (action == SelectAction.SELECT) {
            itemStates.put(position, SelectionState.ACTIVE);
        } else {
            itemStates.put(position, SelectionState.INACTIVE);
        }

        // Recounts by scanning the whole map rather than keeping a counter, so each call costs one
        // pass over all positions.
        boolean hasSelection = getSelectedPositions().size() > 0;
        if (this.hasSelection != hasSelection) {
            this.hasSelection = hasSelection;
            refreshView();
        }
        refreshView();
    }

    /**
     * update the tick, sets it visible for selected items, otherwise sets invisible
     * @param itemView the item view that needs the tick update
     * @param position the view position to check if selected
     */
    public final void updateTick(View itemView, int position) {
        if (itemStates.containsKey(position)) {
            boolean selected = itemStates.get(position).equals(SelectionState.ACTIVE);
            ImageView tick = itemView.findViewById(R.id.img_screenshot_list_item_tick);

            if (selected) {
                if (!AppState.selectedPositions.contains(position)) {
                    AppState.selectedPositions.add(position);
                }
                tick.setVisibility(View.VISIBLE);
            } else {
                if (AppState.selectedPositions.contains(position)) {
                    AppState.selectedPositions.remove(Integer.valueOf(position));
                }
                tick.setVisibility(View.INVISIBLE);
            }

            // Reports whether the shared list is now empty; for example, after one tick is shown
            // this passes false.
            boolean empty = AppState.selectedPositions.size() <= 0;
            AppState.uiStateListener.onUiStateChanged(empty);
        } else {
            // For an unknown position, store it as INACTIVE first so the recursive call takes the
            // branch above exactly once.
            itemStates.put(position, SelectionState.INACTIVE);
            updateTick(itemView, position);
        }

    }

    /**
     * @return List of the indices of the selected items
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions = new ArrayList<>();

        for (Map.Entry<Integer, SelectionState> entry : itemStates.entrySet()) {
            if (entry.getValue().equals(SelectionState.ACTIVE)) {
                selectedPositions.add(entry.getKey());
            }
        }

        return selectedPositions;
    }

    public final void toggleSelection(int position) {
        // Positions missing from the map, such as ones neither seeded nor yet passed to
        // updateTick, are ignored.
        if (itemStates.containsKey(position)) {
            SelectionState state = itemStates.get(position);
            SelectAction action = state.equals(SelectionState.ACTIVE) ? SelectAction.DESELECT : SelectAction.SELECT;
            boolean notify = true;
            setSelectionState(action, position, true, notify);
        }
    }

    @SuppressLint("WrongConstant")
    public final void vibrate() {
        // Buzzes for 20 ms only outside selection mode, when not locked, once attached, and only
        // if the VIBRATE permission is granted.
        if ((!hasSelection && !selectionLocked) && recyclerView != null && ContextCompat.checkSelfPermission(recyclerView.getContext(), Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) recyclerView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(20);
        }
    }

    public final void updateHasSelection(int count) {
        boolean hasSelection = count > 0;
        // Refreshes only when the flag flips; for example, count 0 with hasSelection true redraws,
        // while a second count 0 does not.
        if (this.hasSelection != hasSelection) {
            this.hasSelection = hasSelection;
            refreshView();
        }
    }
}
