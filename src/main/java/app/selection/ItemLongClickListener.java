/*
 * Long-press handler for one list row that starts selection mode by toggling the pressed row
 * through its SelectionAdapter.
 */
package app.selection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final SelectionAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(SelectionAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * when pushed for long time - activate selection mode
     */
    @Override
    public boolean onLongClick(View v) {
        if (!adapter.hasSelection && !adapter.selectionLocked) {
            adapter.toggleSelection(holder.getAdapterPosition());
        }
        // Returning true consumes the long press on every path, so the view's click listener does
        // not also fire on release.
        return true;
    }
}
