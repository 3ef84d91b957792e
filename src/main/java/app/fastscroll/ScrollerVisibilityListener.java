/*
 * Implementers receive requests to hide or show a scroller.
 */
package app.fastscroll;

public interface ScrollerVisibilityListener {
    public abstract void hideScroller();
    public abstract void showScroller();
}
