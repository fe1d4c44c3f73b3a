/*
 * Lyrics version of the wheel, whose row sizes follow the view height: three rows fill the view
 * when collapsed and five when expanded, and the padding rows are half the view tall. Setting
 * viewHeight or expanded pushes the recomputed itemHeight, the flag and the height into the
 * current LyricsWheelViewAdapter. Assigning segmentsInfoList builds a new adapter from those same
 * values and the current callback. Touches are ignored unless pagingEnabled is set, so the wheel
 * is normally driven by setCurrentPosition, which scrolls by whole rows relative to the selected
 * lyric.
 */
package com.sydalin.garrotec.ui.common.views.wheelview.lyrics

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.ui.common.views.wheelview.RecyclerWheelView
import com.sydalin.garrotec.ui.common.views.wheelview.RecyclerWheelViewAdapter
import timber.log.Timber

class LyricsRecyclerWheelView : RecyclerWheelView {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var pagingEnabled = false
    var expanded = false
        set(value) {
            field = value
            (adapter as? LyricsWheelViewAdapter)?.apply {
                // For example, viewHeight 900 gives rows of 180 when expanded and 300 when
                // collapsed, with padding rows of 450.
                itemHeight = if (value) this@LyricsRecyclerWheelView.viewHeight / 5 else this@LyricsRecyclerWheelView.viewHeight / 3
                expanded = value
                viewHeight = this@LyricsRecyclerWheelView.viewHeight
            }
        }

    var viewHeight = 0
        set(value) {
            field = value
            (adapter as? LyricsWheelViewAdapter)?.apply {
                itemHeight = if (this@LyricsRecyclerWheelView.expanded) value / 5 else value / 3
                expanded = this@LyricsRecyclerWheelView.expanded
                viewHeight = value
            }
        }

    var segmentsInfoList: MutableList<SongSegmentsInfo> = ArrayList()
        set(value) {
            field = value
            // Every assignment builds a new adapter around this list. Only the first assignment
            // adds the scroll listener; later assignments also reset the scroll.
            val isFirstAdapter = adapter == null
            run {
                // These five blank entries are appended to the caller's own list. A list of 10
                // lyrics therefore becomes 15 data rows and 17 adapter rows, and assigning the
                // same list again appends five more.
                value.add(SongSegmentsInfo())
                value.add(SongSegmentsInfo())
                value.add(SongSegmentsInfo())
                value.add(SongSegmentsInfo())
                value.add(SongSegmentsInfo())
                val adapter = LyricsWheelViewAdapter(context, value)
                layoutManager = LinearLayoutManager(context)
                adapter.apply {
                    // A callback set before this assignment carries over to the new adapter; one
                    // set later reaches it through the onLyricSelectedCallback setter.
                    lyricSelectedCallback = onLyricSelectedCallback
                    expanded = this@LyricsRecyclerWheelView.expanded
                    itemHeight = if (expanded) this@LyricsRecyclerWheelView.viewHeight / 5 else this@LyricsRecyclerWheelView.viewHeight / 3
                    viewHeight = this@LyricsRecyclerWheelView.viewHeight
                }
                setRecyclerWheelViewAdapter(adapter)
                scrollToPosition(0)
                pointY = 0
                adapter.notifyScroll(pointY)
            }
            if (isFirstAdapter) {
                addScrollListener()
            } else {
                resetPosition()
            }
        }

    var onLyricSelectedCallback: OnLyricSelectedCallback? = null
        set(value) {
            field = value
            (adapter as? LyricsWheelViewAdapter)?.apply {
                lyricSelectedCallback = value
            }
        }

    val selectedItem: Int
        get() = ((adapter as? RecyclerWheelViewAdapter)?.selectedItemIndex ?: 1) - 1

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false from both touch methods means the list neither intercepts nor consumes
        // gestures, so user drags do not scroll it.
        if (!pagingEnabled) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pagingEnabled) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    interface OnLyricSelectedCallback {
        fun onLyricSelected(pos: Int)
    }

    fun setCurrentPosition(pos: Int, smooth: Boolean) {
        try {
            // The product is taken before the division. For example, pos 4 with lyric 1 selected
            // and viewHeight 900 collapsed gives 3 * 900 / 3 = 900 px, which is three rows of 300.
            val newY = (pos - selectedItem) * viewHeight / if (expanded) 5 else 3
            Timber.d("Scroll Y Delta: $newY")
            if (smooth) {
                smoothScrollBy(0, newY)
            } else {
                scrollBy(0, newY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
