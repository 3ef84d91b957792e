/*
 * Clears FastScroller's shared animating flag whenever the animation it listens to ends or is
 * cancelled.
 */
package app.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import best.app.screenshotcapture.controls.fastscrollrecyclerview.FastScroller;

public class ScrollerAnimatorListener extends AnimatorListenerAdapter {
    public final FastScroller scroller;

    public ScrollerAnimatorListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android also calls onAnimationEnd after a cancel, so setting false in both places is
        // harmless.
        scroller.animating = false;
    }

}
