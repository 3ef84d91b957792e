/*
 * Shows the fast scroller on every scroll of its RecyclerView.
 */
package app.fastscroll;

import android.support.v7.widget.RecyclerView;

import best.app.screenshotcapture.controls.fastscrollrecyclerview.FastScroller;

public class ScrollerScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroller scroller;

    public ScrollerScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Edit mode is the layout editor preview, where the scroller is not shown. The check reads
        // the scroller's own view, not the recyclerView argument.
        if (!this.scroller.recyclerView.isInEditMode()) {
            scroller.show();
        }
    }
}
