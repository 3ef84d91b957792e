/*
 * Bottom-sheet panel with an opacity slider, a size slider and a horizontal colour strip, which
 * reports each change to a PropertiesListener. onViewCreated wires both sliders to this fragment
 * and gives the colour adapter a PropertiesColorListener, which reads listener at tap time. Slider
 * changes are forwarded by view id without closing the sheet.
 */
package app.editor;

import android.support.design.widget.BottomSheetDialogFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import best.app.screenshotcapture.R;

public class PropertiesDialogFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * May be null; each handler checks it before calling, so changes made while no listener is set
     * are dropped.
     */
    public PropertiesListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView rvColors = (RecyclerView) view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = (SeekBar) view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = (SeekBar) view.findViewById(R.id.sbSize);
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
        // horizontal orientation
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A fixed size is allowed because the strip's own dimensions do not depend on how many
        // swatches it holds.
        rvColors.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        // Assigned before setAdapter, so the strip is never shown while the adapter's
        // colorListener is null.
        colorPickerAdapter.colorListener = new PropertiesColorListener(this);
        rvColors.setAdapter(colorPickerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is passed on as the SeekBar's raw value, so its range comes from the max set in
        // the layout. fromUser is not checked, so changes made in code are reported too.
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (this.listener != null) {
                    this.listener.onOpacityChanged(progress);
                    return;
                }
                return;
            case R.id.sbSize:
                if (this.listener != null) {
                    this.listener.onSizeChanged(progress);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public interface PropertiesListener {
        void onOpacityChanged(int i);

        void onSizeChanged(int i);

        void onColorPicked(int i);
    }
}
