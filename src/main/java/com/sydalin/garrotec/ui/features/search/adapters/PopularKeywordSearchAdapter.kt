/*
 * Shows popular search keywords under a single header row and reports taps on a keyword to an
 * optional listener. Adapter position 0 is the header and position p holds keyword p - 1, so n
 * keywords give n + 1 rows, and an empty list shows nothing, not even the header. The view type
 * chosen for each position decides which holder onCreateViewHolder builds, and only item holders
 * are bound with text and clicks.
 */
package com.sydalin.garrotec.ui.features.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.databinding.LayoutSearchPopularHeaderBinding
import com.sydalin.garrotec.databinding.LayoutSearchPopularItemBinding
import com.sydalin.garrotec.ui.common.interfaces.SearchAdapterClickListener

class PopularKeywordSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickListener: SearchAdapterClickListener<PopularKeywordSearchAdapter>? = null
    /**
     * View type of the header row at position 0; every other position uses itemViewType.
     */
    private val headerViewType = 0
    private var keywords: List<String> = emptyList()
    private val itemViewType = 1

    fun setClickListener(clickListener: SearchAdapterClickListener<PopularKeywordSearchAdapter>?) {
        this.clickListener = clickListener
    }

    fun setKeywords(newDataList: List<String>) {
        keywords = newDataList
        // Full refresh, so the header and every keyword row are rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // For example, 3 keywords give 4 rows, a header plus three items, and 0 keywords give 0
        // rows.
        return if (keywords.isEmpty()) 0 else keywords.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else itemViewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Header holders fall through and keep the content they were inflated with.
        if (viewHolder is PopularSearchesItemViewHolder) {
            val itemViewHolder = viewHolder
            // Guards against a position past the last keyword, for example position 4 with 3
            // keywords.
            if (position > keywords.size) {
                // no keyword for this position
                return
            }
            // Shifted by one for the header: position 1 shows keywords[0].
            itemViewHolder.titleView.setText(keywords[position - 1])
            itemViewHolder.root.setOnClickListener {
                // position 0 is the header, so keywords start at position 1
                clickListener?.onItemClick(
                    keywords[position - 1],
                    position - 1
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than itemViewType builds a header, which covers headerViewType at
        // position 0.
        if (viewType == itemViewType) {
            val itemViewBinding =
                LayoutSearchPopularItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return PopularSearchesItemViewHolder(itemViewBinding)
        } else {
            val headerViewBinding =
                LayoutSearchPopularHeaderBinding.inflateWithParent(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return PopularSearchesHeaderViewHolder(headerViewBinding)
        }
    }

    /**
     * Caches the title text view and root layout from the binding for use in onBindViewHolder.
     */
    class PopularSearchesItemViewHolder(private val binding: LayoutSearchPopularItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val titleView: TextView
        val root: ConstraintLayout

        init {
            titleView = binding.tvTitle
            root = binding.root
        }
    }

    /**
     * The header's text comes from its layout; onBindViewHolder does not change it.
     */
    class PopularSearchesHeaderViewHolder(private val binding: LayoutSearchPopularHeaderBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        private val titleView: TextView

        init {
            titleView = binding.tvTitle
        }
    }
}
