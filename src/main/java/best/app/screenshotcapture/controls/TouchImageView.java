package best.app.screenshotcapture.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view of a viewer page: the picture is fitted to the view, a pinch zooms it (1x to
 * maxZoom), a drag pans it while zoomed, and a tap is delivered as a click.
 */
public class TouchImageView extends ImageView {
    public float zoom = 1f;
    public float maxZoom = 4f;
    // fitMatrix fits the picture in the view; zoomMatrix holds the pinch and the pan on top of it.
    public Matrix fitMatrix = new Matrix();
    public Matrix zoomMatrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new TapPanListener());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /**
     * Fits the picture in the view, centred, at zoom 1. Skipped until there is a sized picture
     * and a laid-out view (the super constructor may set a drawable before the fields exist).
     */
    public void resetZoom() {
        Drawable drawable = getDrawable();
        if (zoomMatrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoomMatrix.reset();
        zoom = 1f;
        applyZoom();
    }

    /**
     * The picture's bounds on the view with the current fit, zoom and pan.
     */
    public RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(fitMatrix);
        matrix.postConcat(zoomMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture over the view (no gap at an edge while it is larger than the view,
     * centred while smaller) and shows it.
     */
    public void applyZoom() {
        RectF rect = getImageRect();
        zoomMatrix.postTranslate(edgeShift(rect.left, rect.right, getWidth()), edgeShift(rect.top, rect.bottom, getHeight()));
        Matrix matrix = new Matrix(fitMatrix);
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    public static float edgeShift(float start, float end, float size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    /**
     * While zoomed, the pager asks this before paging: the picture scrolls first until its edge
     * is reached.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (zoom <= 1f || getDrawable() == null) return false;
        RectF rect = getImageRect();
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second finger starts a pinch, which the pager must not take for a page swipe.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (getDrawable() == null) return false;
            float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
            float factor = newZoom / zoom;
            zoom = newZoom;
            zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            applyZoom();
            return true;
        }
    }

    public class TapPanListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        // A tap is the view's click (the viewer toggles its bar with it).
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            performClick();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (zoom <= 1f || getDrawable() == null) return false;
            zoomMatrix.postTranslate(-distanceX, -distanceY);
            applyZoom();
            return true;
        }
    }
}
