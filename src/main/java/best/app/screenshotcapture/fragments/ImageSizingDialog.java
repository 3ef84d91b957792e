package best.app.screenshotcapture.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import best.app.screenshotcapture.R;

import app.screenshots.ImageSizingExportListener;
import app.screenshots.ImageSizingFormatListener;
import app.screenshots.ImageSizingQualityListener;
import app.screenshots.ImageSizingResetListener;
import app.screenshots.ImageSizingSaveListener;
import app.screenshots.ImageSizingScaleListener;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Asks for the size, format and quality of the stitched image. The arguments "width" and "height"
 * are the full stitched size; the scale slider sets the fields from them.
 */
public class ImageSizingDialog extends DialogFragment {

    /** Receives the choice; Save sends 0, -1, -1 for the full size. */
    public interface SizeCallback {
        void onSizeSelected(double scale, int width, int height, Bitmap.CompressFormat format, int quality, boolean fullSize);
    }

    public SizeCallback callback;
    // Slider progress 0..900 plus 100 gives a scale of 0.10..1.00
    public int scaleOffset = 100;
    public SeekBar inputScaleSeek;
    public TextView inputScaleLabel;
    public EditText inputWidth, inputHeight;
    public Spinner formatSpinner;
    public View qualityTitle;
    public SeekBar qualitySeeker;
    public TextView qualityLabel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image_sizing, null);
        inputScaleSeek = view.findViewById(R.id.sb_sizing_scale);
        inputScaleLabel = view.findViewById(R.id.tv_sizing_scale);
        inputWidth = view.findViewById(R.id.et_sizing_width);
        inputHeight = view.findViewById(R.id.et_sizing_height);
        formatSpinner = view.findViewById(R.id.sp_sizing_format);
        qualityTitle = view.findViewById(R.id.tv_sizing_quality_title);
        qualitySeeker = view.findViewById(R.id.sb_sizing_quality);
        qualityLabel = view.findViewById(R.id.tv_sizing_quality);

        formatSpinner.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.sizing_formats, android.R.layout.simple_spinner_dropdown_item));
        formatSpinner.setOnItemSelectedListener(new ImageSizingFormatListener(this));
        qualitySeeker.setOnSeekBarChangeListener(new ImageSizingQualityListener(this));
        inputScaleSeek.setOnSeekBarChangeListener(new ImageSizingScaleListener(this));
        // Starts at full size, which also fills the width and height fields
        inputScaleSeek.setProgress(inputScaleSeek.getMax());

        // The buttons dismiss the dialog themselves, so Reset keeps it open
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.sizing_title)
                .customView(view, true)
                .autoDismiss(false)
                .positiveText(R.string.sizing_export)
                .negativeText(R.string.sizing_save)
                .neutralText(R.string.sizing_reset)
                .onPositive(new ImageSizingExportListener(this))
                .onNegative(new ImageSizingSaveListener(this))
                .onNeutral(new ImageSizingResetListener(this))
                .build();
    }

    /** The scale rounded to two decimals. */
    public double scaleFromProgress(double scale) {
        return Math.round(scale * 100) / 100.0d;
    }
}
