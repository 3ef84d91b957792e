/*
 * Handles every button of the screenshot dialog in ShowDialogActivity. It refreshes dialogState on
 * each click, then dispatches by id. The crop-strip buttons change cropImageView's mode, ratio or
 * rotation. Close and done swap back from the crop strip (horizontalScrollView) to toolLayout, and
 * the crop icon does the reverse. The toolbar icons close the dialog, open the editor, or save or
 * share the current crop.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.ShowDialogActivity;
import best.app.screenshotcapture.imageeditor.EditImageActivity;

import app.utils.AppState;

import com.isseiaoki.simplecropview.CropImageView;

public class EditorClickListener implements View.OnClickListener {
    public final ShowDialogActivity activity;

    public EditorClickListener(ShowDialogActivity activity){
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        ShowDialogActivity showDialogActivity = activity;
        // Runs before the switch, so dialogState is refreshed even for clicks that then do
        // nothing.
        showDialogActivity.dialogState = AppState.getDialogState(showDialogActivity);
        // This outer switch covers the crop-strip buttons. Any other id goes to the inner switch
        // under default.
        switch (view.getId()) {
            case R.id.button16_9:
                // Each ratio button sets a fixed crop mode and returns. Nothing is cropped until
                // done is pressed.
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.button1_1:
                activity.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            case R.id.button3_4:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.button4_3:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                return;
            case R.id.button9_16:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.buttonCircle:
                activity.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                return;
            case R.id.buttonClose:
                // Close only leaves the crop strip when it is visible. The crop frame is not
                // applied, so the image stays as it was.
                if (activity.horizontalScrollView.getVisibility() == View.VISIBLE) {
                    activity.toolLayout.setVisibility(View.VISIBLE);
                    activity.horizontalScrollView.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.buttonCropDone:
                // AppState.screenshotBitmap comes from a second getCroppedBitmap call, made after the
                // view already holds the first crop.
                activity.cropImageView.setImageBitmap(activity.cropImageView.getCroppedBitmap());
                AppState.screenshotBitmap = activity.cropImageView.getCroppedBitmap();
                // After applying the crop, the view returns from the crop strip to the tool row,
                // the same as close does.
                if (activity.horizontalScrollView.getVisibility() == View.VISIBLE) {
                    activity.toolLayout.setVisibility(View.VISIBLE);
                    activity.horizontalScrollView.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.buttonCustom:
                // Sets a fixed 7:5 width-to-height frame.
                activity.cropImageView.setCustomRatio(7, 5);
                return;
            case R.id.buttonFitImage:
                activity.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            case R.id.buttonFree:
                activity.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.buttonRotateLeft:
                // Left rotates the image by -90 degrees and right by 90 degrees. The crop mode is
                // kept.
                activity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.buttonRotateRight:
                activity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            case R.id.buttonShowCircleButCropAsSquare:
                activity.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                return;
            default:
                // Handles the dialog toolbar icons. An unmatched id returns without action.
                switch (view.getId()) {
                    case R.id.iv_dialog_screenshot_close:
                        activity.onDialogClose();

                        return;
                    case R.id.iv_dialog_screenshot_crop:
                        // The crop icon is the reverse of close and done: it hides the tool row
                        // and shows the crop strip.
                        activity.toolLayout.setVisibility(View.GONE);
                        activity.horizontalScrollView.setVisibility(View.VISIBLE);
                        return;
                    case R.id.iv_dialog_screenshot_editor:
                        ShowDialogActivity ad = activity;
                        // The editor is opened with an "EditActivity" extra, and this dialog
                        // finishes so back does not return to it.
                        ad.startActivity(new Intent(activity, EditImageActivity.class).putExtra("EditActivity", "EditActivity"));
                        activity.finish();
                        return;
                    case R.id.iv_dialog_screenshot_save:
                        // Save passes an empty tag and share passes "Share". Both then close the
                        // dialog, and only a save that was written shows a toast.
                        if (activity.saveScreenshot(activity.cropImageView.getCroppedBitmap(), ""))
                            AppState.showToast(activity, activity.getResources().getString(R.string.save_screenshot));
                        activity.onDialogClose();
                        return;
                    case R.id.iv_dialog_screenshot_share:
                        // The result of the share save is ignored, so the dialog closes even if it
                        // fails.
                        activity.saveScreenshot(activity.cropImageView.getCroppedBitmap(), "Share");
                        activity.onDialogClose();
                        return;
                    default:
                        return;
                }
        }

    }

}
