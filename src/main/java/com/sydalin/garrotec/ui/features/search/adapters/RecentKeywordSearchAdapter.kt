/*
 * Shows recent search keywords under a single header row, with the header at adapter position 0
 * and keyword i at position i + 1. setRecentKeyWordData replaces the whole list and redraws every
 * row, and an empty list shows nothing, not even the header. Item rows send keyword taps to the
 * optional SearchAdapterClickListener with the zero-based data index. Single-item deletes go to
 * the onDeleteItem callback with that same index, and the header's clear-all link goes to
 * onDeleteAllItem.
 */
package com.sydalin.garrotec.ui.features.search.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.databinding.LayoutSearchRecentHeaderBinding
import com.sydalin.garrotec.databinding.LayoutSearchRecentItemBinding
import com.sydalin.garrotec.ui.common.interfaces.SearchAdapterClickListener

class RecentKeywordSearchAdapter(
    private val onDeleteItem: (position: Int) -> Unit,
    private val onDeleteAllItem: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the actual data to be rendered
     */
    private var recentKeyWordData: List<String> = listOf()

    /**
     * Holds the click listener
     */
    private var clickListener: SearchAdapterClickListener<RecentKeywordSearchAdapter>? = null

    /**
     * Instance variable for the header view type
     */
    private var headerViewType = 0

    /**
     * Instance variable for the item view type
     */
    private val itemViewType = 1

    /**
     * Passing null turns off keyword selection callbacks, because both select handlers call the
     * listener through a safe call.
     */
    fun setClickListener(clickListener: SearchAdapterClickListener<RecentKeywordSearchAdapter>?) {
        this.clickListener = clickListener
    }

    /**
     * The list reference is stored without a copy or a diff, so every visible row is rebound from
     * the new data.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setRecentKeyWordData(recentKeyWordData: List<String>) {
        this.recentKeyWordData = recentKeyWordData
        notifyDataSetChanged()
    }

    // One extra row for the header when there is any data
    override fun getItemCount(): Int =
        if (recentKeyWordData.isNotEmpty()) recentKeyWordData.size + 1 else 0

    /**
     * Only position 0 is the header; every later position is a keyword row, which matches the
     * extra row added in getItemCount.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) {
        headerViewType
    } else {
        itemViewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is RecentSearchesItemViewHolder -> {
                // Valid item positions run from 1 to size, so a position past the end returns
                // without binding; with two keywords, position 3 is skipped.
                if (position > recentKeyWordData.size) {
                    return
                }
                // The header shifts every keyword down by one, so with data ["a", "b"] position 2
                // shows "b".
                viewHolder.titleView.text = recentKeyWordData[position - 1]
                // The lambda keeps the position from the time of binding, and the handler converts
                // it to a data index; deleting "b" at position 2 reports index 1.
                viewHolder.closeIcon.setOnClickListener { v ->
                    invokeDeleteItem(position, v)
                }
                // Tapping the whole row and tapping the title report the same keyword and index to
                // the click listener.
                viewHolder.layout.setOnClickListener { v ->
                    invokeKeywordSelectAlt(position, v)
                }
                viewHolder.titleView.setOnClickListener { v ->
                    invokeKeywordSelect(position, v)
                }
            }

            is RecentSearchesHeaderViewHolder -> {
                // The header has no data of its own; binding it only wires the clear-all link.
                viewHolder.clearAllView.setOnClickListener { v ->
                    invokeDeleteAll(v)
                }
            }
        }
    }


    /**
     * Any view type other than itemViewType builds a header, so the header is the fallback layout.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = if (viewType == itemViewType) {
        val binding = LayoutSearchRecentItemBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        RecentSearchesItemViewHolder(binding)
    } else {
        val binding = LayoutSearchRecentHeaderBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        RecentSearchesHeaderViewHolder(binding)
    }

    /**
     * The listener receives the keyword text as id and its zero-based index in recentKeyWordData,
     * not the adapter position.
     */
    private fun invokeKeywordSelect(position: Int, v: View) {
        clickListener?.onItemClick(
            id = recentKeyWordData[position - 1],  // Notify the listener when the user
            // selects a keyword
            position = position - 1
        )
    }

    private fun invokeKeywordSelectAlt(position: Int, v: View) {
        clickListener?.onItemClick(
            id = recentKeyWordData[position - 1],  // Notify the listener when the user
            // selects a keyword
            position = position - 1
        )
    }

    private fun invokeDeleteItem(position: Int, v: View) {
        onDeleteItem(position - 1)
    }

    private fun invokeDeleteAll(v: View) {
        onDeleteAllItem()
    }

    /**
     * Exposes only the clear-all view for the adapter to wire.
     */
    class RecentSearchesHeaderViewHolder(
        private val binding: LayoutSearchRecentHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val titleView: TextView = binding.tvTitle

        val clearAllView: TextView = binding.tvClearAll
    }

    /**
     * Exposes the title, the row root and the close icon so the adapter can set text and click
     * handlers on them.
     */
    class RecentSearchesItemViewHolder(
        private val binding: LayoutSearchRecentItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val titleView: TextView = binding.tvTitle

        val layout: ConstraintLayout = binding.root

        private val cardView: CardView = binding.cvCourseImage

        val closeIcon: ImageView = binding.ivClose
    }
}
