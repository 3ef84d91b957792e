/*
 * Short-tap handler for one list row that toggles that row's selection in a SelectionAdapter, but
 * only once selection mode is on or selection is locked.
 */
package app.selection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final SelectionAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(SelectionAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * toggles the selection of the item while selection mode is active
     */
    @Override
    public void onClick(View v) {
        // The position is read at click time, not when the listener was built, so the row that was
        // tapped is toggled even if items moved.
        if (adapter.hasSelection || adapter.selectionLocked) {
            adapter.toggleSelection(holder.getAdapterPosition());
        }
    }
}
