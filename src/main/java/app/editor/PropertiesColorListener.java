package app.editor;

/**
 * Calls dismiss() on the fragment before forwarding the colour; with no listener set, neither
 * happens.
 */
public class PropertiesColorListener implements ColorPickerAdapter.OnColorSelectedListener {
    public final PropertiesDialogFragment fragment;

    public PropertiesColorListener(PropertiesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int colorCode) {
        if (this.fragment.listener != null) {
            this.fragment.dismiss();
            this.fragment.listener.onColorPicked(colorCode);
        }
    }
}
