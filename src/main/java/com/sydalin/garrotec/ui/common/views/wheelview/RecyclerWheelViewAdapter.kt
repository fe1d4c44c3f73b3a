/*
 * Base adapter for the wheel. It wraps dataCount entries between two padding rows, so adapter
 * position p shows data index p - 1, and it tracks the centred row as selectedItemIndex in adapter
 * positions. The view feeds its accumulated scroll offset into notifyScroll, which divides it by
 * itemHeight, rebinds the old and new selected rows and reports the data index through
 * dispatchSelection. Subclasses supply the row views and the three bind styles.
 */
package com.sydalin.garrotec.ui.common.views.wheelview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.ui.common.views.wheelview.lyrics.LyricsWheelViewAdapter

abstract class RecyclerWheelViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemHeight = 0
    /**
     * This is an adapter position, not a data index; 1 is the first data row.
     */
    var selectedItemIndex = 1
    var expanded = false

    abstract fun bindPadding(holder: RecyclerView.ViewHolder)
    abstract fun bindSelectedItem(holder: RecyclerView.ViewHolder, index: Int)
    abstract fun bindItem(holder: RecyclerView.ViewHolder, index: Int)
    abstract fun createItemViewHolder(parent: ViewGroup): LyricsWheelViewAdapter.ItemViewHolder
    abstract fun dispatchSelection(position: Int)
    abstract val dataCount: Int

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 || position == itemCount - 1) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The padding checks come first, so a selected index that falls on either end still binds
        // as padding.
        when (position) {
            0 -> bindPadding(holder)
            itemCount - 1 -> bindPadding(holder)
            selectedItemIndex -> bindSelectedItem(holder, position - 1)
            else -> bindItem(holder, position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_padding_recycler_wheel_view, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }
        return createItemViewHolder(parent)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    fun notifyScroll(pointY: Int) {
        // A zero itemHeight, as before the view has a height, skips the update and avoids dividing
        // by zero.
        if (itemHeight > 0) {
            // For example, itemHeight 300 and pointY 650 give position 2, so adapter row 3 becomes
            // selected and data index 2 is dispatched. A scroll that stays inside the same row
            // changes nothing and dispatches nothing.
            val position = pointY / itemHeight
            val newSelectedItemIndex = position + 1

            if (newSelectedItemIndex != selectedItemIndex) {
                val oldItemIndex = selectedItemIndex
                selectedItemIndex = newSelectedItemIndex

                try {
                    // Both rows are rebound so the old one loses and the new one gains the
                    // selected styling. A failure here is recorded, and the selection is still
                    // dispatched afterwards.
                    notifyItemChanged(oldItemIndex)
                    notifyItemChanged(newSelectedItemIndex)
                } catch (e: Exception) {
                    GarrotecApplication.crashlytics!!.recordException(Exception("notifyScroll :=> ${e.message}"))
                }

                dispatchSelection(position)
            }
        }
    }

    // One padding item at each end of the data
    override fun getItemCount(): Int {
        return dataCount + 2
    }
}
