/*
 * Collects the input image paths and measures them with bounds-only decodes, then offers their
 * combined size to ImageSizingDialog, whose choice comes back in onSizeSelected. That method
 * allocates the result bitmap and starts ImageStitchTask on a new thread with a canvas over it;
 * onSaveFinished then closes the progress dialog, scans the saved file and posts CacheImageLoader
 * to the main thread. nextOptions and decodeBitmap share the currentIndex cursor, so inputs are
 * read in list order and decodeBitmap works on the path nextOptions last measured. grantShareUri
 * and the static getters let code holding the activity reach the result file and share uri.
 */
package best.app.screenshotcapture.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.fragments.ImageSizingDialog;
import best.app.screenshotcapture.imageeditor.EditImageActivity;

import app.ui.listeners.CacheImageLoader;
import app.ui.listeners.ImageStitchTask;
import app.ui.listeners.MediaScanListener;
import app.ui.listeners.ShareResultClickListener;
import app.utils.AppState;

import java.io.File;
import java.util.ArrayList;

/**
 * Stitches the selected screenshots (or, started without AppState.stitchExtraKey, the edited
 * image) into one tall image of the size chosen in ImageSizingDialog, saves it, shows it and
 * shares it.
 */
public class SaveImageActivity extends AppCompatActivity implements ImageSizingDialog.SizeCallback {
    public ArrayList<String> inputPaths = new ArrayList<>();
    /**
     * Cursor shared by nextOptions and decodeBitmap; it is set to -1 before each walk so that the
     * first nextOptions call reads index 0.
     */
    public int currentIndex;
    /**
     * Width of the widest valid input, and the sum of every input's height scaled to that width;
     * these are the dialog's default size and the fallback when the chosen size is not positive.
     */
    public int stitchWidth, stitchHeight;
    public Bitmap resultBitmap;
    public File resultFile;
    public Uri resultUri;
    public Uri shareUri;
    public ImageView placeholder;
    public View loadingView;
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        placeholder = findViewById(R.id.iv_save_image_result);
        loadingView = findViewById(R.id.pb_save_image_loading);
        ShareResultClickListener shareListener = new ShareResultClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(shareListener);
        findViewById(R.id.iv_share_facebook).setOnClickListener(shareListener);
        findViewById(R.id.iv_share_messanger).setOnClickListener(shareListener);
        findViewById(R.id.iv_share_instagram).setOnClickListener(shareListener);
        findViewById(R.id.iv_share_whatsapp).setOnClickListener(shareListener);

        if (getIntent().hasExtra(AppState.stitchExtraKey)) {
            // Each selected position must still index screenshotPaths; paths are added in
            // selection order, which is the order nextOptions reads them in.
            for (int position : AppState.selectedPositions) {
                inputPaths.add(AppState.screenshotPaths.get(position));
            }
        } else {
            // Started from the editor: its picture is the one input
            File edited = new File(getCacheDir(), "edited.png");
            // A failed save is only printed and the path is still added; the bounds check below
            // drops it if the file cannot be decoded.
            try {
                EditImageActivity.editor.saveAsFile(edited);
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputPaths.add(edited.getAbsolutePath());
        }

        // The stitched size: the widest input's width, each input's height scaled to it
        currentIndex = -1;
        for (BitmapFactory.Options options = nextOptions(); options != null; options = nextOptions()) {
            // A failed bounds decode sets outWidth to -1. Removing the entry shifts later paths
            // down, and the post-decrement makes the next nextOptions call read the path that
            // moved into this slot.
            if (options.outWidth <= 0) {
                // Not an image: left out of the size and the stitch
                inputPaths.remove(currentIndex--);
            }
            // A dropped input's -1 never beats the starting 0, so it leaves the width unchanged.
            stitchWidth = Math.max(stitchWidth, options.outWidth);
        }
        currentIndex = -1;
        for (BitmapFactory.Options options = nextOptions(); options != null; options = nextOptions()) {
            // Example: inputs of 1080x1920 and 720x1280 give width 1080 and height 1920 +
            // 1280*1080/720 = 3840; each term is truncated to int on its own.
            stitchHeight += (int) (((double) options.outHeight) * stitchWidth / options.outWidth);
        }
        // The dialog reads the default size under the keys width and height.
        Bundle args = new Bundle();
        args.putInt("width", stitchWidth);
        args.putInt("height", stitchHeight);
        ImageSizingDialog dialog = new ImageSizingDialog();
        dialog.setArguments(args);
        // The dialog reports the user's choice back through this field to onSizeSelected.
        dialog.callback = this;
        dialog.show(getSupportFragmentManager(), "sizing");
    }

    @Override
    public void onSizeSelected(double scale, int width, int height, Bitmap.CompressFormat format, int quality, boolean fullSize) {
        // Save sends -1, -1 for the full stitched size
        if (width <= 0 || height <= 0) {
            width = stitchWidth;
            height = stitchHeight;
        }
        // Both dimensions must be positive because createBitmap rejects zero; ARGB_8888 takes four
        // bytes per pixel, so a 1080x3840 result needs about 16.6 MB.
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Indeterminate; onSaveFinished dismisses it on success and on failure alike.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.save_image_saving), true);
        // Drawing and saving run off the main thread, and FILTER_BITMAP_FLAG smooths inputs that
        // are drawn at a scaled size.
        new Thread(new ImageStitchTask(this, new Canvas(resultBitmap), new Paint(Paint.FILTER_BITMAP_FLAG), format, quality)).start();
    }

    /** Bounds of the next input, or null after the last one. */
    public BitmapFactory.Options nextOptions() {
        // The index advances before the bounds check, so after the null return currentIndex equals
        // the list size and a new walk must first reset it to -1.
        currentIndex++;
        if (currentIndex >= inputPaths.size()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: decodeFile allocates no pixels and returns null, filling in just outWidth
        // and outHeight, or -1 on error.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPaths.get(currentIndex), options);
        return options;
    }

    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        // Uses the caller's options, which must have inJustDecodeBounds turned off for pixels to
        // be returned.
        return BitmapFactory.decodeFile(inputPaths.get(currentIndex), options);
    }

    public void writeBitmapMetadata(SaveImageActivity activity, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // Only logs the size, format, quality and the given activity's resultFile; nothing is
        // written to disk here.
        AppState.log("SaveImage", "Saved " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + format + " " + quality + " to " + activity.resultFile);
    }

    /** Called on the stitch thread: scans the saved file, then shows it on the main thread. */
    public void onSaveFinished(File file) {
        // Dismissed before the null check so the dialog also closes when saving failed.
        progressDialog.dismiss();
        if (file == null) {
            AppState.log("SaveImage", "The stitched image could not be saved");
            return;
        }
        // Adds the file to the media store asynchronously; MediaScanListener is called when that
        // scan completes.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
        // CacheImageLoader may run while the media scan is still going.
        runOnUiThread(new CacheImageLoader(this));
    }

    public Object describeUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static File getResultFile(SaveImageActivity activity) {
        return activity.resultFile;
    }

    /** Keeps the uri for sharing and lets every app that takes a shared image read it. */
    public static void grantShareUri(SaveImageActivity activity, Uri uri) {
        activity.shareUri = uri;
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        // MATCH_DEFAULT_ONLY keeps only activities that can take an implicit intent; each of their
        // packages is granted read access to the uri.
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY)) {
            activity.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public static Uri getShareUris(SaveImageActivity activity) {
        // Null until grantShareUri has run.
        return activity.shareUri;
    }
}
