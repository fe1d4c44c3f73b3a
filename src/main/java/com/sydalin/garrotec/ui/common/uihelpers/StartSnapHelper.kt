/*
 * Snaps a RecyclerView so that an item settles near its leading edge, offset by a computed side
 * margin, after a drag or a fling. Attaching registers the instance as the view's fling listener
 * plus a scroll listener; the scroll listener tracks direction while content moves and calls
 * snapToTargetView once scrolling goes idle. Flings pass through onFling, which records direction
 * and a speed multiplier, picks a target adapter position and starts a LinearSmoothScroller whose
 * onTargetFound recomputes the final move. currentPosition, flingDirection and speedMultiplier are
 * shared between these paths, and item size is always taken as 172 dp.
 */
package com.sydalin.garrotec.ui.common.uihelpers

import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import kotlin.math.abs
import kotlin.math.roundToInt
import timber.log.Timber

class StartSnapHelper : RecyclerView.OnFlingListener() {

    /**
     * Set only by attachToRecyclerView; most methods dereference it with !!, so they must run
     * while a view is attached.
     */
    private var recyclerView : RecyclerView? = null
    private var verticalHelper : OrientationHelper? = null
    private var horizontalHelper : OrientationHelper? = null

    /**
     * Refreshed from findFirstCompletelyVisibleItemPosition when a drag ends on a
     * LinearLayoutManager, so it can be -1 (NO_POSITION) when no item is fully visible.
     */
    private var currentPosition = 0 // Index of the current focused view

    /**
     * Written by the scroll listener from the sign of dx or dy and by onFling from the sign of the
     * velocity; only 1 and -1 are ever stored.
     */
    private var flingDirection = 1 // 1 -> right/up scrolling...  -1 -> left/down scrolling

    /**
     * onFling sets it to 1, 2 or 3 by speed and findViewWithFallback decrements it, so it can drop
     * to 0 and stays there until the next fling.
     */
    private var speedMultiplier = 1 // Speed multiplier for more control of fling speed

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        // Set by any nonzero scroll, including the smooth scroll a snap itself starts, so that
        // movement triggers another snap check when it settles.
        private var isDragging = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Both branches clear the flag and snap; with a LinearLayoutManager, currentPosition
            // is refreshed first so later fling estimates start from the first fully visible item.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isDragging) if (recyclerView.layoutManager !is LinearLayoutManager) {
                isDragging = false
                snapToTargetView()
            } else {
                currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                isDragging = false
                snapToTargetView()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Zero deltas are ignored so they neither mark a drag nor change the direction.
            if (dx == 0 && dy == 0) return
            isDragging = true
            if (recyclerView.layoutManager != null) {
                // dx / |dx| yields 1 or -1; a horizontal delta wins over a vertical one when both
                // are nonzero.
                flingDirection = if (dx != 0) {
                    dx / kotlin.math.abs(dx)
                } else if (dy != 0) {
                    dy / kotlin.math.abs(dy)
                } else {
                    flingDirection
                }
            }
        }
    }

    /**
     * Returns false when the layout manager cannot supply scroll vectors or no target position
     * exists, so onFling reports the fling as unhandled and RecyclerView scrolls it normally.
     */
    private fun startSnapScroll(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Boolean {
        if ((layoutManager is ScrollVectorProvider)) {
            val linearSmoothScroller = createScroller(layoutManager) ?: return false
            val targetPos = findTargetSnapPosition(layoutManager, velocityX, velocityY)
            if (targetPos == -1) return false
            linearSmoothScroller.setTargetPosition(targetPos)
            layoutManager.startSmoothScroll(linearSmoothScroller)
            return true
        }
        return false
    }

    /**
     * Uses fallback distances, so the move is measured from the chosen snap view rather than from
     * currentPosition; nothing scrolls when both axes already read 0.
     */
    fun snapToTargetView() {
        val recyclerViewLocal = recyclerView ?: return
        val layoutManager = recyclerViewLocal.layoutManager ?: return
        val snapView = findSnapView(layoutManager) ?: return
        val snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView, true)
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerViewLocal.smoothScrollBy(snapDistance[0], snapDistance[1])
        }
    }

    /**
     * Direction and speedMultiplier are updated before the threshold check, so even a fling below
     * minFlingVelocity changes them; true is returned only when a snap scroll actually started.
     */
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val recycler = recyclerView!!
        val layoutManager = recycler.layoutManager ?: return false
        if (recycler.adapter == null) return false
        val minFlingVelocity = recycler.minFlingVelocity
        updateFlingDirectionAndSpeed(velocityX, velocityY)
        return (abs(velocityY) > minFlingVelocity || abs(velocityX) > minFlingVelocity) && startSnapScroll(
            layoutManager,
            velocityX,
            velocityY
        )
    }

    private fun updateFlingDirectionAndSpeed(velocityX: Int, velocityY: Int) {
        Timber.d("Recycler View => velocityX=$velocityX, velocityY=$velocityY")
        // Horizontal layout managers read velocityX and all others velocityY. Example: velocityX
        // -4500 gives direction -1 and multiplier 2.
        val velocity = when (recyclerView!!.layoutManager!!.canScrollHorizontally()) {
            true -> velocityX
            false -> velocityY
        }
        flingDirection = if (velocity < 0) -1 else 1
        val absVelocity = abs(velocity)
        // Faster flings skip more items
        speedMultiplier = if (absVelocity < 3000) 1 else if (absVelocity < 6000) 2 else 3
    }

    /**
     * Reattaching the same view does nothing; switching views first removes the listeners from the
     * old one, and null only detaches. An initial snap aligns the list right after attaching.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (this.recyclerView == recyclerView) return
        if (this.recyclerView != null) destroyCallbacks()
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            setupCallbacks()
            val flingScroller = Scroller(recyclerView.context, DecelerateInterpolator())
            snapToTargetView()
        }
    }

    private fun destroyCallbacks() {
        val recycler = recyclerView!!
        recycler.removeOnScrollListener(scrollListener)
        recycler.onFlingListener = null
    }

    private fun setupCallbacks() {
        val recycler = recyclerView!!
        // Throwing leaves an existing fling listener in place instead of replacing it;
        // destroyCallbacks clears this helper's own listener before a new view is set up.
        if (recycler.onFlingListener != null) {
            throw IllegalStateException("An instance of OnFlingListener already set.")
        }
        recycler.addOnScrollListener(scrollListener)
        recycler.onFlingListener = this
    }

    /**
     * Signed offset of the child's center from the container's center, negative before it.
     * Example: start 0 and size 200 give center 100, padding 0 and space 1000 give 500, so the
     * result is -400.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2
        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        return childCenter - containerCenter
    }

    /**
     * A LinearLayoutManager gets the direction-aware choice; other layout managers take the child
     * nearest the center, checking the vertical axis first.
     */
    private fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                findSnapViewFromLayout(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findSnapViewFromLayout(layoutManager, getVerticalHelper(layoutManager))
            }
        } else {
            if (layoutManager.canScrollVertically()) {
                findCenterView(layoutManager, getVerticalHelper(layoutManager))
            } else {
                if (layoutManager.canScrollHorizontally()) {
                    findCenterView(layoutManager, getHorizontalHelper(layoutManager))
                } else {
                    null
                }
            }
        }
    }

    /**
     * With fallback false and a LinearLayoutManager, targetView is ignored: the result is the
     * current item's start, less padding and side margin, plus direction × multiplier × item size.
     * Example: start 40, padding 0, margin 196, size 344, direction 1 and multiplier 2 give -156 +
     * 688 = 532. Otherwise, or when no current view is found, a forward move brings the target's
     * start to the side margin and a backward move brings its end to the side margin before the
     * far edge.
     */
    private fun estimateDistanceToTarget(
        targetView: View,
        helper: OrientationHelper,
        fallback: Boolean = false
    ): Int {
        val layoutManager = recyclerView!!.layoutManager as? LinearLayoutManager

        // Unless a fallback is requested, use the current item and the expected fling distance
        if (fallback || layoutManager == null) {
            Timber.d("Recycler View => Fallback to default calculation")
        } else {
            // findViewWithFallback may lower speedMultiplier before distToGo is computed, so the
            // step count reflects how far it had to search.
            val currentView = findViewWithFallback(layoutManager, currentPosition)
            if (currentView != null) {
                val distToGo = flingDirection * speedMultiplier * getTargetSizePx(currentView)
                Timber.d("Recycler View => Current pos: $currentPosition")
                Timber.d("Recycler View => Distance to go : $distToGo")

                val currentStart = helper.getDecoratedStart(currentView) - helper.startAfterPadding - getSideMargin(currentView)
                return currentStart + distToGo
            } else{
                Timber.d("Recycler View => Current pos: $currentPosition")
                Timber.d("Recycler View => Current view: $currentPosition")
            }
        }

        // Default fallback behavior
        val distance = if (flingDirection == 1) {
            // Fling right / up
            helper.getDecoratedStart(targetView) - helper.startAfterPadding - getSideMargin(targetView)
        } else {
            // Fling left / down
            helper.getDecoratedEnd(targetView) - (if (helper === verticalHelper) recyclerView!!.height else recyclerView!!.width) + getSideMargin(targetView)
        }

        // Round toward zero to an even number of pixels
        return distance / 2 * 2
    }

    /**
     * Walks one position at a time in the fling direction while no view is laid out there,
     * decrementing speedMultiplier on each step and stopping once it reaches 0. Example:
     * multiplier 2 with position 5 missing on a forward fling tries 6 with 1, then 7 with 0,
     * returning whatever is at 7, possibly null. Recursion depth is bounded by the multiplier.
     */
    private fun findViewWithFallback(
        layoutManager: LinearLayoutManager,
        position: Int
    ): View? {
        val view = layoutManager.findViewByPosition(position)
        return when (speedMultiplier) {
            0 -> view
            else -> {
                if (view == null) {
                    speedMultiplier-- // Reduce multiplier for fallback
                    findViewWithFallback(
                        layoutManager,
                        if (flingDirection == -1) position - 1 else position + 1
                    )
                } else view
            }
        }
    }


    /**
     * Half the display width left after two item widths, used for both orientations. Example: 1080
     * px wide with 344 px items gives (1080 - 688) / 2 = 196; it turns negative when two items
     * exceed the display width.
     */
    private fun getSideMargin(targetView: View): Int {
        val displayMetrics = targetView.resources.displayMetrics
        val remainingSpace = displayMetrics.widthPixels - getTargetSizePx(targetView) * 2
        return remainingSpace / 2
    }

    /**
     * Vertical wins when both axes scroll; null for a layout manager that cannot scroll.
     */
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (layoutManager.canScrollVertically()) return getVerticalHelper(layoutManager)
        if (layoutManager.canScrollHorizontally()) return getHorizontalHelper(layoutManager)
        return null
    }

    /**
     * Index 0 holds the x distance and index 1 the y distance; an axis that cannot scroll stays 0.
     */
    private fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        fallback: Boolean = false
    ): IntArray {
        val distances = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            distances[0] =
                estimateDistanceToTarget(targetView, getHorizontalHelper(layoutManager), fallback)
            Timber.d("Recycler View => distance to scroll: ${distances[0]}")
        } else distances[0] = 0
        if (layoutManager.canScrollVertically()) {
            distances[1] =
                estimateDistanceToTarget(targetView, getVerticalHelper(layoutManager), fallback)
        } else distances[1] = 0
        return distances
    }

    /**
     * Ignores the view's measured size and converts a fixed 172 dp. Example: density 2.625 gives
     * 451.5, which roundToInt makes 452.
     */
    private fun getTargetSizePx(targetView: View): Int {
        val displayMetrics = targetView.resources.displayMetrics
        return (172 * displayMetrics.density).roundToInt()
    }

    /**
     * An OrientationHelper is tied to one layout manager, so the cached helper is rebuilt whenever
     * a different instance is passed.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            return horizontalHelper!!
        } else if (horizontalHelper!!.layoutManager !== layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        } else if (verticalHelper!!.layoutManager !== layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    /**
     * onTargetFound replaces the scroller's own alignment with calculateDistanceToFinalSnap
     * without fallback, so the final move comes from currentPosition and the multiplier rather
     * than from the target view's position.
     */
    private fun createScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        return if ((layoutManager !is ScrollVectorProvider)) null else object :
            LinearSmoothScroller(recyclerView!!.context) {
            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: Action,
            ) {
                val rv = recyclerView!!
                val snapDistances = calculateDistanceToFinalSnap(rv.layoutManager!!, targetView)
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                // Duration comes from the larger axis distance; a zero time skips the update,
                // leaving the scroller's default action.
                val time = calculateTimeForDeceleration(abs(dx).coerceAtLeast(abs(dy)))
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }

            // 70 ms per inch; at 420 dpi that is about 0.167 ms per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }

            // Caps each step at 100 ms; LinearSmoothScroller divides this by about 0.3356 for
            // deceleration, so a snap's deceleration lasts at most about 298 ms.
            override fun calculateTimeForScrolling(dx: Int): Int {
                return 100.coerceAtMost(super.calculateTimeForScrolling(dx))
            }
        }
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 70f
    }

    /**
     * On a forward fling, picks the first visible item when its end lies at least half its size
     * into the layout, else the next item; a fully visible last item yields null. A backward fling
     * mirrors this with the last visible item and its start, yielding null when the first item is
     * fully visible. Example: with 344 px items, an end at 200 keeps the item and an end at 100
     * takes the next one.
     */
    private fun findSnapViewFromLayout(
        layoutManager: LinearLayoutManager, helper: OrientationHelper
    ): View? {
        return if (flingDirection == 1) {
            // Fling right / up
            val focusedViewPos = layoutManager.findFirstVisibleItemPosition()
            val isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1

            if (focusedViewPos != RecyclerView.NO_POSITION && !isLastItem) {
                val focusedView = layoutManager.findViewByPosition(focusedViewPos)

                if (helper.getDecoratedEnd(focusedView) >= helper.getDecoratedMeasurement(focusedView) / 2
                    && helper.getDecoratedEnd(focusedView) > 0
                ) {
                    focusedView
                } else {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1) {
                        layoutManager.findViewByPosition(focusedViewPos + 1)
                    } else null
                }
            } else {
                null
            }
        } else {
            // Fling left / down
            val focusedViewPos = layoutManager.findLastVisibleItemPosition()

            val isFirstItem = layoutManager.findFirstCompletelyVisibleItemPosition() == 0

            if (focusedViewPos != RecyclerView.NO_POSITION && !isFirstItem) {
                val focusedView = layoutManager.findViewByPosition(focusedViewPos)
                if (helper.getDecoratedStart(focusedView) <= helper.getDecoratedMeasurement(focusedView) / 2
                    && helper.getDecoratedStart(focusedView) > 0
                ) {
                    focusedView
                } else {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        layoutManager.findViewByPosition(focusedViewPos - 1)
                    } else null
                }
            } else {
                null
            }
        }
    }

    /**
     * Strict < keeps the earlier child when two are equally close.
     */
    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper
    ): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) return null
        var closestChild: View? = null
        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val absDistance = abs(childCenter - containerCenter)

            /** if child center is closer than previous closest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    /**
     * Splits children into the nearest at or before the center and the nearest at or after it; a
     * child exactly on center counts for both. A forward fling takes the after child and a
     * backward one the before child; when that side is empty, it steps one position from the other
     * side and returns NO_POSITION if the result falls outside 0 until itemCount.
     */
    private fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        val orientationHelper = getOrientationHelper(layoutManager) ?: return NO_POSITION
        var closestBefore = Int.MIN_VALUE
        var closestAfter = Int.MAX_VALUE
        var closestBeforeView: View? = null
        var closestAfterView: View? = null
        val childCount = layoutManager.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i) ?: continue
                val distance = distanceToCenter(child, orientationHelper)
                if (distance <= 0 && distance > closestBefore) {
                    closestBefore = distance
                    closestBeforeView = child
                }
                if (distance >= 0 && distance < closestAfter) {
                    closestAfter = distance
                    closestAfterView = child
                }
            }
        }
        val forwardDirection = isForwardFling(layoutManager, velocityX, velocityY)
        if (forwardDirection && closestAfterView != null) {
            return layoutManager.getPosition(closestAfterView)
        }
        if (!forwardDirection && closestBeforeView != null) {
            return layoutManager.getPosition(closestBeforeView)
        }
        var targetView = if (forwardDirection) closestBeforeView else closestAfterView
        val reverseLayout = isReverseLayout(layoutManager)
        // Example: a normal layout flung forward with no child after center has reverseLayout
        // false and forwardDirection true, so the offset is +1 and the item after the before child
        // is chosen.
        val offset = (if (reverseLayout == forwardDirection) -1 else 1)
        return if (targetView == null) NO_POSITION else {
            val position = layoutManager.getPosition(targetView) + offset
            if (position in 0 until itemCount) position else NO_POSITION
        }
    }

    /**
     * A zero velocity counts as backward.
     */
    private fun isForwardFling(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Boolean {
        return if (layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }
    }

    /**
     * A scroll vector toward the last item that points negative on either axis means items advance
     * toward the start, which is read as a reversed layout.
     */
    private fun isReverseLayout(layoutManager: RecyclerView.LayoutManager): Boolean {
        val itemCount = layoutManager.itemCount
        if (layoutManager is ScrollVectorProvider) {
            val vectorProvider = (layoutManager as ScrollVectorProvider)
            val vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
            if (vectorForEnd != null) {
                return vectorForEnd.x < 0 || vectorForEnd.y < 0
            }
        }
        return false
    }
}
