/*
 * Shows a flat list of keyword suggestions, one row per string, and reports taps to an optional
 * listener with the keyword and its index. setKeywords replaces the whole list and redraws every
 * row, and each bind attaches a fresh click handler for that row.
 */
package com.sydalin.garrotec.ui.features.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.databinding.LayoutSearchKeyTermsBinding
import com.sydalin.garrotec.ui.common.interfaces.SearchAdapterClickListener

class KeywordSuggestionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickListener: SearchAdapterClickListener<KeywordSuggestionsAdapter>? = null
    private var keywords: List<String> = emptyList()

    fun setClickListener(clickListener: SearchAdapterClickListener<KeywordSuggestionsAdapter>?) {
        this.clickListener = clickListener
    }

    fun setKeywords(keywordList: List<String>) {
        this.keywords = keywordList
        // Full refresh with no diffing, so every visible row is rebound.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return keywords.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only this adapter's own holder type is bound; any other holder is left untouched.
        if (viewHolder is KeywordSuggestionsItemViewHolder) {
            val itemViewHolder = viewHolder
            itemViewHolder.titleView.setText(keywords[position])
            // The handler captures the bound position and reports the keyword at that index; with
            // no listener set, taps do nothing.
            itemViewHolder.root.setOnClickListener {
                clickListener?.onItemClick(
                    keywords[position],
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewBinding =
            LayoutSearchKeyTermsBinding.inflateWithParent(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return KeywordSuggestionsItemViewHolder(itemViewBinding)
    }

    /**
     * Caches the title text view and root layout from the binding so binding a row needs no
     * lookups.
     */
    class KeywordSuggestionsItemViewHolder(private val binding: LayoutSearchKeyTermsBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val titleView: TextView
        val root: ConstraintLayout

        init {
            titleView = binding.tvTitle
            root = binding.root
        }
    }
}
