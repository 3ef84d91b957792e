/*
 * Asks the system for screen-capture consent and hands the outcome to the shared callback in
 * AppState. onCreate reads the "afterClick" extra and launches the consent intent with request
 * code 100. onActivityResult then reports failure for a null intent and success otherwise, passing
 * the intent and the stored flag, and finishes and removes the task. If the projection service is
 * missing, failure is reported at once.
 */
package best.app.screenshotcapture.activities;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.utils.AppState;

public class ScreenCaptureActivity extends AppCompatActivity {

    /**
     * Copied from the launching intent's "afterClick" extra in onCreate and passed unchanged with
     * every callback.
     */
    public boolean isAfterClick;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppState.log("DATA1", "mediaProjectionManager.createScreenCaptureIntent()1:-  " + requestCode);
        // Failure is decided by the intent alone: for request code 100, a null intent means no
        // consent data came back.
        if (requestCode == 100 && intent==null) {
            AppState.log("DATA1", "intent1 :-  " + intent);
            if (AppState.captureCallback != null)
                // Screenshot failed, notify the listener
                AppState.captureCallback.onCaptureResult(false, intent,isAfterClick);

            finishAndRemoveTask();
            return;
        }

        // Every other case, including other request codes, is reported as success with the intent
        // passed through.
        if (AppState.captureCallback != null) {
            // Notify the listener with a successful result
            AppState.captureCallback.onCaptureResult(true, intent,isAfterClick);

        } finishAndRemoveTask();
        if (AppState.captureCallback != null)
            AppState.log("DATA1", "intent3 :-  " + intent);
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lays the window out edge to edge, drawing the system bar backgrounds itself with a
        // transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Passing null discards any saved instance state, so a recreated instance starts fresh and
        // requests consent again.
        super.onCreate(null);
        isAfterClick=getIntent().getBooleanExtra("afterClick",false);
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager != null) {
            // Request code 100 must match the check in onActivityResult.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 100);
            AppState.log("DATA1", "mediaProjectionManager.createScreenCaptureIntent()  " + mediaProjectionManager.createScreenCaptureIntent());
        } else if (AppState.captureCallback != null) {
            // Something went wrong, notify listener
            AppState.captureCallback.onCaptureResult(false, null,isAfterClick);
        }

    }


}
