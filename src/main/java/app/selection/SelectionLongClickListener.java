/*
 * Long-press handler that starts selection mode by toggling the pressed row, but only when nothing
 * is selected and selection is not locked.
 */
package app.selection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelectionLongClickListener implements View.OnLongClickListener {
    public final SelectionAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public SelectionLongClickListener(SelectionAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!adapter.hasSelection && !adapter.selectionLocked) {
            adapter.toggleSelection(holder.getAdapterPosition());
            return true;
        }
        // Both paths return true, so every long press is consumed even when it changes nothing.
        return true;
    }
}
