/*
 * Turns a RecyclerView into a vertical picker wheel. A LinearSnapHelper settles scrolling on an
 * item, and one scroll listener adds up the vertical offset in pointY and hands it to a
 * RecyclerWheelViewAdapter, which turns it into the selected row. Install the adapter through
 * setRecyclerWheelViewAdapter so snapping is attached; setAdapter always installs a fresh
 * LinearLayoutManager and the shared listener. resetPosition rewinds the offset, the selection and
 * the first-layout half-row shift together.
 */
package com.sydalin.garrotec.ui.common.views.wheelview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class RecyclerWheelView : androidx.recyclerview.widget.RecyclerView {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // With no item animator, the notifyItemChanged calls made as the selection moves rebind
        // rows in place with no change animation.
        setItemAnimator(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setItemAnimator(null)
    }

    constructor(context: Context) : super(context) {
        setItemAnimator(null)
    }

    /**
     * Running sum of every dy the listener reports, in pixels. It is the only scroll position the
     * adapter sees, so resetting it must go together with scrolling the list back.
     */
    var pointY = 0
    var measureFirst = true
    var scrollListener: RecyclerView.OnScrollListener? = null
    private val pagerSnapHelper = LinearSnapHelper()

    open fun setRecyclerWheelViewAdapter(recyclerWheelViewAdapter: RecyclerWheelViewAdapter) {
        pagerSnapHelper.attachToRecyclerView(this)
        adapter = recyclerWheelViewAdapter
    }

    fun resetPosition() {
        scrollToPosition(0)
        measureFirst = true
        pointY = 0
        val selectorAdapter = adapter as? RecyclerWheelViewAdapter
        if (selectorAdapter != null) {
            selectorAdapter.selectedItemIndex = 1
            selectorAdapter.notifyDataSetChanged()
            selectorAdapter.dispatchSelection(selectorAdapter.selectedItemIndex - 1)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // On the first layout, shift by half an item so the first entry sits in the centre
        if (measureFirst) {
            // Child 1 is the first row after the top padding row. The flag stays set until such a
            // child exists, so the half-row shift happens on the first layout that has one.
            val child = getChildAt(1)
            if (child != null) {
                scrollBy(0, child.height / 2)
                measureFirst = false
            }
        }
    }

    override fun setAdapter(newAdapter: Adapter<*>?) {
        layoutManager = LinearLayoutManager(context)
        super.setAdapter(newAdapter)
        addScrollListener()
    }

    fun addScrollListener() {
        // The null check keeps a single listener, even though setAdapter and subclasses call this
        // repeatedly.
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    pointY += dy
                    if (adapter is RecyclerWheelViewAdapter) {
                        val adapter: RecyclerWheelViewAdapter = adapter as RecyclerWheelViewAdapter
                        adapter.notifyScroll(pointY)
                    }
                }
            }
            addOnScrollListener(scrollListener!!)
        }
    }
}
