/*
 * Slides a fast scroller out of sight unless the user is dragging it. It does this by animating
 * the scroller's offsetX property over 200 ms, from wherever it is to one full scroller width
 * away.
 */
package app.fastscroll;

import a.b.l.a.D;

import android.animation.ObjectAnimator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;

import best.app.screenshotcapture.controls.fastscrollrecyclerview.FastScroller;

public class HideScrollerRunnable implements Runnable {
    public final FastScroller scroller;

    public HideScrollerRunnable(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        // While a drag is in progress, the runnable does nothing and the scroller stays where it
        // is.
        if (!scroller.dragging) {
            // Cancelling first keeps two animators from driving offsetX at the same time.
            if (scroller.offsetAnimator != null) {
                scroller.offsetAnimator.cancel();
            }
            // ObjectAnimator finds the setOffsetX setter by name. The target is minus the width
            // when D.a returns true and plus the width otherwise, so a width of 24 gives -24 or
            // 24.
            scroller.offsetAnimator = ObjectAnimator.ofInt(this.scroller, "offsetX", (D.a(scroller.recyclerView.getResources()) ? -1 : 1) * scroller.width);
            scroller.offsetAnimator.setInterpolator(new FastOutLinearInInterpolator());
            scroller.offsetAnimator.setDuration((long) 200);
            scroller.offsetAnimator.start();
        }
    }
}
