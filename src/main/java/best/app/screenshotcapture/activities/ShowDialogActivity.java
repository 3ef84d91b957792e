/*
 * Shows a captured screenshot in a crop view with save, share, close and cropping controls, all
 * wired to one EditorClickListener. On creation it closes system dialogs and picks a portrait or
 * landscape layout. It then loads AppState.screenshotBitmap into the crop view, registers itself
 * as AppState.dialogCloseCallback, marks the dialog as showing, and reads the target path from the
 * "path" extra. saveScreenshot writes a bitmap as JPEG to that path and asks the media scanner to
 * index it. For the "Share" action it also opens a share chooser through a FileProvider URI.
 */
package best.app.screenshotcapture.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.tools.MyApplication;

import capture.app.core.editor.base.BaseActivity;
import app.ui.listeners.EditorClickListener;
import app.ui.listeners.MediaScanCompletedListener;

import capture.app.core.callbacks.DialogCloseCallback;
import app.utils.AppState;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

public class ShowDialogActivity  extends BaseActivity implements DialogCloseCallback {
    /**
     * Target of saveScreenshot, taken from the "path" extra; FileOutputStream without append
     * truncates any existing file there.
     */
    public String screenshotFilePath;
    public HorizontalScrollView horizontalScrollView;
    public CropImageView cropImageView;
    public RelativeLayout toolLayout;
    public boolean dialogState;

    /**
     * A single listener instance, built with this activity, is attached to every button in
     * initViews.
     */
    public final View.OnClickListener buttonClickListener = new EditorClickListener(this);
    /**
     * After initViews this refers to the same Bitmap object as AppState.screenshotBitmap; the
     * assignment copies the reference, not the pixels.
     */
    public Bitmap bitmap=null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dismisses open system dialogs, such as the notification shade, so they do not cover this
        // screen.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        int orientation = getResources().getConfiguration().orientation;
        // Only a portrait configuration gets the portrait layout; landscape and undefined
        // orientations get the _land layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            setContentView(R.layout.dialog_screenshot_taken);
        else setContentView(R.layout.dialog_screenshot_taken_land);
        // Must follow setContentView, since initViews looks up views in whichever layout was
        // chosen.
        initViews();
        setupExtras();
        MyApplication Application = (MyApplication)getApplicationContext();

    }

    public void initViews() {
        horizontalScrollView=findViewById(R.id.horizontalview);
        toolLayout=(RelativeLayout)findViewById(R.id.relative_tool_layout);
        cropImageView = (CropImageView)findViewById(R.id.iv_dialog_screenshot);

        findViewById(R.id.iv_dialog_screenshot_save).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_dialog_screenshot_close).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_dialog_screenshot_share).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_dialog_screenshot_crop).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_dialog_screenshot_editor).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCropDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
        findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
        findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
        findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
        findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonClose).setOnClickListener(buttonClickListener);

        // Registered here and never cleared in this class; onPause clears only the showing flag.
        AppState.dialogCloseCallback = this;
        AppState.isDialogShowing = true;
        bitmap = AppState.screenshotBitmap;
        cropImageView.setImageBitmap(bitmap);

        AppState.log("Result", "Result9:-"+bitmap);
    }

    public void setupExtras() {
        // Null if the extra is absent; saveScreenshot would then throw in FileOutputStream, which
        // its catch turns into a false return.
        screenshotFilePath = getIntent().getStringExtra("path");
    }

    @SuppressLint("WrongConstant")
    public boolean saveScreenshot(final Bitmap croppedBitmap,String value) {
        // try-with-resources closes the stream even if compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(screenshotFilePath)) {
                // Always JPEG at quality 90, whatever extension the path has.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            // Requests finishAndRemoveTask while still inside the try; the method keeps running,
            // so scanning and sharing still happen afterwards.
            onDialogClose();
        }
        catch (Exception e) {
            // A failed write is neither scanned nor shared, and the caller shows no success.
            e.printStackTrace();
            return false;
        }
        // Let Other apps know about newly saved image
        MediaScannerConnection.scanFile(
                this,
                new String[] { screenshotFilePath.toString() },
                null,
                new MediaScanCompletedListener(this)
        );
        // "share" and "SHARE" both match; any other value stops here and returns true.
        if(value.equalsIgnoreCase("Share")){
            try
            {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The authority, package name plus ".provider", has to match a FileProvider
                // declared in the manifest, or getUriForFile throws.
                Uri uri =  FileProvider.getUriForFile(this,
                        getPackageName() + ".provider",new File(screenshotFilePath));
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share screenshot using.."));
                // Shown only on the share path, after the chooser is started.
                Toast.makeText(getApplicationContext(), "Saved Successfully, Check Gallery",Toast.LENGTH_SHORT).show();
                finish();
            }
            catch (Exception e){
                // The file is already written and scanned at this point, so true is still
                // returned.
                AppState.reportError();
            }
        }
        return true;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Other code reading AppState.isDialogShowing sees false once this dialog leaves the
        // foreground.
        AppState.isDialogShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume because the system can clear these immersive flags while the
        // activity is away.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }



    /** Closes this dialog's task. **/
    @Override
    public void onDialogClose() {
        // Finishes the activity and removes its task from the recent-apps list.
        finishAndRemoveTask();
    }

}
