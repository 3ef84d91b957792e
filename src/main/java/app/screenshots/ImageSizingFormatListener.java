/*
 * Reacts to the export format spinner: position 1 shows the quality title, seek bar and label, and
 * any other position hides them.
 */
package app.screenshots;

import android.view.View;
import android.widget.AdapterView;

import best.app.screenshotcapture.fragments.ImageSizingDialog;

public class ImageSizingFormatListener implements AdapterView.OnItemSelectedListener {
    public final ImageSizingDialog dialog;

    public ImageSizingFormatListener(ImageSizingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int visibility = position == 1 ? View.VISIBLE : View.GONE;
        this.dialog.qualityTitle.setVisibility(visibility);
        this.dialog.qualitySeeker.setVisibility(visibility);
        this.dialog.qualityLabel.setVisibility(visibility);
        // Each selection resets quality to 99, which the quality listener shows as 100 and the
        // export listener sends as 100.
        this.dialog.qualitySeeker.setProgress(99);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
