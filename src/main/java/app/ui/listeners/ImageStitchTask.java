/*
 * Draws a run of images one below another onto the given canvas, each scaled to the canvas width,
 * then writes the activity's resultBitmap to a timestamped file in AppState.screenshotDir. Each
 * image's source size comes from the outWidth and outHeight of activity.nextOptions, and its
 * pixels come from activity.decodeBitmap. The loop stops at the first call that returns null or
 * throws. The outcome goes to activity.onSaveFinished, with the file on success or null on a write
 * failure, except when nothing was stacked, where the dialog is only dismissed.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import best.app.screenshotcapture.activities.SaveImageActivity;

import a.b.l.a.D;

import app.utils.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageStitchTask implements Runnable {
    public final SaveImageActivity activity;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap.CompressFormat format;
    public final int quality;


    public ImageStitchTask(SaveImageActivity activity, Canvas canvas, Paint paint, Bitmap.CompressFormat format, int quality) {
        this.activity = activity;
        this.canvas = canvas;
        this.paint = paint;
        this.format = format;
        this.quality = quality;
    }

    @Override
    public void run() {
        Rect currentRect = new Rect(0, 0, 10, 10);
        D.a("finishProcessing Vertically stacking", new Object[0]);
        activity.currentIndex = -1;
        int imageCount = 0;
        int TOTAL_SCALED_HEIGHT = 0;
        // Stacks images until one can no longer be read or decoded
        while (true) {
            BitmapFactory.Options nextOptions = null;
            Bitmap bitmap = null;
            try {
                nextOptions = activity.nextOptions();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (nextOptions == null) {
                break;
            }
            D.a("--------------------------------", new Object[0]);
            // Counted once options are obtained and before decoding, so a first image that fails
            // to decode still counts and the save path runs.
            imageCount++;
            int width = nextOptions.outWidth;
            int height = nextOptions.outHeight;
            float HW_RATIO = ((float) height) / ((float) width);
            int w = canvas.getWidth();
            // Height is scaled to the canvas width. For example, a 1080 by 1920 image on a
            // 540-wide canvas gives 1920 * 540 / 1080 = 960.
            int SCALED_HEIGHT = (int) (((double) height) * canvas.getWidth() / width);
            int SCALED_WIDTH;
            // A negative canvas width collapses the rect to zero width and zero height.
            if (w < 0) {
                SCALED_HEIGHT = (int) (0 * HW_RATIO);
                SCALED_WIDTH = 0;
            } else {
                SCALED_WIDTH = w;
            }

            float WH_RATIO = ((float) width) / ((float) height);
            D.a("CURRENT IMAGE width = %d, height = %d, w/h = %s", Integer.valueOf(width), Integer.valueOf(height), Float.valueOf(WH_RATIO));
            D.a("SCALED IMAGE width = %d, height = %d, w/h = %s", Integer.valueOf(SCALED_WIDTH), Integer.valueOf(SCALED_HEIGHT), Float.valueOf(WH_RATIO));
            // Each rect starts at the previous bottom. For example, a running height of 500
            // and SCALED_HEIGHT 300 give top 500 and bottom 800.
            currentRect.top = TOTAL_SCALED_HEIGHT;
            currentRect.bottom = currentRect.top + SCALED_HEIGHT;
            currentRect.left = 0;
            currentRect.right = SCALED_WIDTH;

            D.a("LEFT = %d, RIGHT = %d, TOP = %d, BOTTOM = %d, TOTAL SCALED WIDTH: %d, TOTAL SCALED HEIGHT: %d", currentRect.left, currentRect.right, currentRect.top, currentRect.bottom, Integer.valueOf(SCALED_WIDTH), Integer.valueOf(TOTAL_SCALED_HEIGHT));
            // Cleared so the next decode returns pixels instead of only the bounds.
            nextOptions.inJustDecodeBounds = false;
            // Integer division. For example, a 1080-wide source over a 540-wide rect gives 2.
            nextOptions.inSampleSize = nextOptions.outWidth / (currentRect.right - currentRect.left);
            try {
                bitmap = activity.decodeBitmap(nextOptions);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            if (bitmap != null) {
                // DENSITY_NONE stops density scaling, so the bitmap is sized only by the
                // destination rect.
                bitmap.setDensity(Bitmap.DENSITY_NONE);
                canvas.drawBitmap(bitmap, null, currentRect, paint);
                try {
                    D.a(activity);
                } finally {
                    // Recycled in finally so the pixels are freed even if the call above throws.
                    bitmap.recycle();
                }
                // The running height advances only after a successful draw; a null decode stops
                // the loop, and no later image is drawn.
                TOTAL_SCALED_HEIGHT = currentRect.bottom;
            } else {
                break;
            }
        }
        // Reached only when the first nextOptions call returned null or threw; onSaveFinished is
        // not called on this path.
        if (imageCount == 0) {
            try {
                activity.resultBitmap.recycle();
            } catch (Throwable th4) {
            }
            activity.progressDialog.dismiss();
            return;
        }
        D.a("--------------------------------", new Object[0]);


        // Creates the directory chain first so the FileOutputStream below can create the file.
        AppState.screenshotDir.mkdirs();
        activity.resultFile = new File(AppState.screenshotDir, "ScreenShot_master_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png");
        D.a("Saving result to %s", activity.resultFile.getAbsolutePath().replace("%", "%%"));
        FileOutputStream stream = null;
        try {
            // If the file cannot be opened, resultFile becomes null and onSaveFinished receives
            // null here, once.
            stream = new FileOutputStream(activity.resultFile);
        } catch (Exception e) {
            D.a("Error1: %s", new Object[]{e.getMessage()});
            e.printStackTrace();
            activity.resultFile = null;
            activity.progressDialog.dismiss();
            activity.onSaveFinished(activity.resultFile);
            return;
        }
        if (stream != null) {
            try {
                // A compress or metadata error reports null, as a file that cannot be opened does.
                activity.resultBitmap.compress(format, quality, stream);
                activity.writeBitmapMetadata(activity, activity.resultBitmap, format, quality);
                D.a("Bitmap Result-: %s", activity.resultBitmap);
            } catch (Exception e) {
                activity.resultFile = null;
            }
            // Close runs after both a successful and a failed write, and its errors are ignored.
            try {
                stream.close();
            } catch (Throwable th9) {
            }
        }
        activity.onSaveFinished(activity.resultFile);
    }
}
