package best.app.screenshotcapture.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * Takes one frame of the screen with the consent Intent: the MediaProjection mirrors the screen
 * into a VirtualDisplay drawing into an ImageReader, whose first image becomes a Bitmap for
 * FloatWidgetService.saveScreenshot. The projection stops after that frame.
 */
public class ScreenFrameGrabber implements Runnable, ImageReader.OnImageAvailableListener {
    public final FloatWidgetService service;
    public final Intent data;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public int width;
    public int height;

    public ScreenFrameGrabber(FloatWidgetService service, Intent data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        service.windowManager.getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // ScreenCaptureActivity reports success only with the consent data, so the result was RESULT_OK
        MediaProjectionManager projectionManager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data);
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this, new Handler(Looper.getMainLooper()));
        virtualDisplay = mediaProjection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        Image.Plane plane = image.getPlanes()[0];
        // Rows may be padded: the bitmap takes whole rows, then is cut to the screen width
        Bitmap frame = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(plane.getBuffer());
        image.close();
        virtualDisplay.release();
        imageReader.close();
        mediaProjection.stop();
        service.saveScreenshot(Bitmap.createBitmap(frame, 0, 0, width, height));
    }
}
