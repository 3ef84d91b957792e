/*
 * Lets the user type text and pick its colour, then returns both. Callers set text, colorCode and
 * listener before the view is created, and onViewCreated copies the first two into the input.
 * ColorPickerAdapter reports taps through onColorSelected, which updates colorCode and the
 * preview. The Done button's onClick sends the current text and colorCode to listener.
 */
package app.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import best.app.screenshotcapture.R;

/**
 * Text input with a colour row. Done hands the text and its colour to listener, then closes.
 * text and colorCode are the starting values (an edited text passes its own).
 */
public class TextEditorDialogFragment extends DialogFragment implements ColorPickerAdapter.OnColorSelectedListener, View.OnClickListener {
    /**
     * May be null; Done then just closes the dialog.
     */
    public TextEditorListener listener;
    public String text = "";
    public int colorCode = Color.WHITE;
    public EditText textInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_editor_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        textInput = view.findViewById(R.id.textEditorInput);
        // text is read only here, so assigning it after the view exists does not change the input.
        textInput.setText(text);
        textInput.setTextColor(colorCode);
        RecyclerView rvColors = view.findViewById(R.id.textEditorColors);
        // horizontal orientation
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        // Colour taps come back to onColorSelected on this fragment.
        colorPickerAdapter.colorListener = this;
        rvColors.setAdapter(colorPickerAdapter);
        view.findViewById(R.id.textEditorDone).setOnClickListener(this);
    }

    @Override
    public void onColorSelected(int colorCode) {
        this.colorCode = colorCode;
        // The field is kept as well as the input's colour, because onClick sends the field.
        textInput.setTextColor(colorCode);
    }

    // Done
    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onDone(textInput.getText().toString(), colorCode);
        }
        dismiss();
    }

    public interface TextEditorListener {
        /**
         * onClick passes colorCode as this second argument.
         */
        void onDone(String result, int viewPosition);
    }
}
