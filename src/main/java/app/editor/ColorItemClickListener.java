/*
 * Reports a tapped colour swatch by looking up the holder's current adapter position in its
 * adapter's colors list and passing that colour to the adapter's listener.
 */
package app.editor;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {
    public final ColorPickerAdapter.ColorViewHolder holder;

    public ColorItemClickListener(ColorPickerAdapter.ColorViewHolder holder, ColorPickerAdapter colorPickerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing.
        if (this.holder.adapter.colorListener != null) {
            this.holder.adapter.colorListener.onColorSelected(this.holder.adapter.colors.get(this.holder
                    .getAdapterPosition
            ()));
        }

    }
}
