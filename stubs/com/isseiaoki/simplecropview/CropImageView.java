// Stand-in for com.isseiaoki.simplecropview.CropImageView (simplecropview, not served): the members
// the screenshot preview calls, doing the real work.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame is the largest centred
 * rectangle of the crop mode's ratio (the whole image for FIT_IMAGE and FREE, the starting mode);
 * rotateImage turns the bitmap by 90 degrees and getCroppedBitmap cuts the frame out of it.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public Bitmap bitmap;
    public CropMode cropMode = CropMode.FIT_IMAGE;
    public int customRatioX = 1;
    public int customRatioY = 1;
    /** The crop frame in bitmap pixels. */
    public RectF frame = new RectF();
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        initFrame();
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        initFrame();
    }

    /** A frame of ratioX wide to ratioY high. */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void initFrame() {
        if (bitmap == null) return;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // FIT_IMAGE and FREE keep the image's own ratio
        float ratioX = width;
        float ratioY = height;
        switch (cropMode) {
            case RATIO_4_3: ratioX = 4; ratioY = 3; break;
            case RATIO_3_4: ratioX = 3; ratioY = 4; break;
            case RATIO_16_9: ratioX = 16; ratioY = 9; break;
            case RATIO_9_16: ratioX = 9; ratioY = 16; break;
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: ratioX = 1; ratioY = 1; break;
            case CUSTOM: ratioX = customRatioX; ratioY = customRatioY; break;
            default: break;
        }
        float frameWidth = Math.min(width, height * ratioX / ratioY);
        float frameHeight = frameWidth * ratioY / ratioX;
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        Rect rect = new Rect();
        frame.round(rect);
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // CIRCLE keeps only the disc inside the frame; CIRCLE_SQUARE shows a circle but crops the square
        if (cropMode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, rect.width(), rect.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shownFrame = new RectF();
        matrix.mapRect(image);
        matrix.mapRect(shownFrame, frame);
        boolean circle = cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;
        // The image outside the frame is dimmed, then the frame is outlined
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (circle) outside.addOval(shownFrame, Path.Direction.CW);
        else outside.addRect(shownFrame, Path.Direction.CW);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(0xAA000000);
        canvas.drawPath(outside, framePaint);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        if (circle) canvas.drawOval(shownFrame, framePaint);
        else canvas.drawRect(shownFrame, framePaint);
    }
}
