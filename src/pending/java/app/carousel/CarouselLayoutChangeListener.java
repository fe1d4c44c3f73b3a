/*
 * Watches a view's layout bounds and, when any edge moves, posts a DelayedActivityTask holding the
 * carousel layout manager and 0 onto the view's message queue. A layout that leaves all four edges
 * where they were posts nothing.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(final CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(
            final View view,
            final int left,
            final int top,
            final int right,
            final int bottom,
            final int oldLeft,
            final int oldTop,
            final int oldRight,
            final int oldBottom) {
        final CarouselLayoutManager layoutManager = this.layoutManager;
        // Only post the update when the view's bounds actually changed.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // Posting defers the task until the current layout callback has returned, so it does
            // not run inside the layout that triggered it; a resize from width 300 to 320 posts
            // one task.
            view.post(new DelayedActivityTask(layoutManager, 0));
        }
    }
}
