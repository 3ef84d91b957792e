/*
 * Shows a fixed palette of twelve colours as a list of swatches and reports taps through an
 * optional listener. The constructor resolves each colour resource to an int once, so the order of
 * the adds fixes each swatch's position. Each view holder attaches a ColorItemClickListener that
 * reads colors and colorListener back through the holder's adapter field, so colorListener can be
 * set or replaced after the adapter is built.
 */
package app.editor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import best.app.screenshotcapture.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    /**
     * Null until a caller assigns it; taps are ignored while it is null.
     */
    public OnColorSelectedListener colorListener;
    public LayoutInflater inflater;
    /**
     * Resolved colour ints in display order; an index here equals the adapter position of its
     * swatch.
     */
    public List<Integer> colors;

    public ColorPickerAdapter(Context context) {
        List<Integer> colorList = new ArrayList<>();
        // Colours are resolved here rather than in onBindViewHolder, so binding only reads an int.
        colorList.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.black));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.white));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        inflater = LayoutInflater.from(context);
        colors = colorList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the item view to the
        // parent.
        return new ColorViewHolder(inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ColorViewHolder) holder).colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public int getItemCount() {
        // Follows colors directly, so the count stays in step with the list the click listener
        // reads.
        return colors.size();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int colorCode);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        // owning adapter, read by the click listener
        final ColorPickerAdapter adapter = ColorPickerAdapter.this;

        public View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            // The item layout must contain R.id.color_picker_view, or binding fails on a null
            // view.
            colorView = itemView.findViewById(R.id.color_picker_view);

            itemView.setOnClickListener(new ColorItemClickListener(this, ColorPickerAdapter.this));

        }
    }
}
