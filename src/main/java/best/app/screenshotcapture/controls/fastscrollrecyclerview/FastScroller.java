package best.app.screenshotcapture.controls.fastscrollrecyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import best.app.screenshotcapture.R;

import app.fastscroll.ScrollerAnimatorListener;
import app.fastscroll.ScrollerScrollListener;
import app.fastscroll.HideScrollerRunnable;

/**
 * Fast-scroll thumb drawn along the right edge over a RecyclerView. It slides in whenever the list
 * scrolls, slides out again hideDelay ms later (HideScrollerRunnable), and dragging the thumb
 * scrolls the list. offsetX is how far it is slid out: 0 shown, width hidden.
 */
public class FastScroller extends View {
    public RecyclerView recyclerView;
    public int width;
    public int thumbHeight;
    public int offsetX;
    public boolean animating;
    public boolean dragging;
    public ObjectAnimator offsetAnimator;
    public int hideDelay = 1500;
    public Runnable hideRunnable = new HideScrollerRunnable(this);
    public Paint trackPaint = new Paint();
    public Paint thumbPaint = new Paint();

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        width = (int) (8 * density);
        thumbHeight = (int) (48 * density);
        // Starts slid out; the first scroll shows it.
        offsetX = width;
        trackPaint.setColor(0x33000000);
        thumbPaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new ScrollerScrollListener(this));
    }

    public int getOffsetX() {
        return offsetX;
    }

    // Set by the show/hide animations through the "offsetX" property.
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        invalidate();
    }

    /**
     * Slides the scroller in (unless that is already running) and restarts the hide delay.
     */
    public void show() {
        if (!animating) {
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
            }
            offsetAnimator = ObjectAnimator.ofInt(this, "offsetX", 0);
            offsetAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            offsetAnimator.setDuration(150);
            offsetAnimator.addListener(new ScrollerAnimatorListener(this));
            animating = true;
            offsetAnimator.start();
        }
        recyclerView.removeCallbacks(hideRunnable);
        recyclerView.postDelayed(hideRunnable, hideDelay);
    }

    /**
     * Scrolled part of the list, 0 at the top and 1 at the bottom; -1 when it cannot scroll.
     */
    public float getScrollFraction() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) return -1;
        return Math.min(1f, (float) recyclerView.computeVerticalScrollOffset() / range);
    }

    public int getThumbTop() {
        return (int) (getScrollFraction() * (getHeight() - thumbHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null || getScrollFraction() < 0) return;
        int left = getWidth() - width + offsetX;
        canvas.drawRect(left, 0, left + width, getHeight(), trackPaint);
        canvas.drawRect(left, getThumbTop(), left + width, getThumbTop() + thumbHeight, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press on the shown thumb starts a drag; any other press goes on to the
                // grid below.
                if (recyclerView == null || offsetX != 0 || getScrollFraction() < 0
                        || Math.abs(event.getY() - getThumbTop() - thumbHeight / 2) > thumbHeight) {
                    return false;
                }
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The thumb's centre follows the finger, and the list scrolls to match.
                    float fraction = Math.max(0f, Math.min(1f, (event.getY() - thumbHeight / 2f) / (getHeight() - thumbHeight)));
                    int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                    recyclerView.scrollBy(0, (int) (fraction * range) - recyclerView.computeVerticalScrollOffset());
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    show();
                    return true;
                }
                return false;
        }
        return false;
    }
}
