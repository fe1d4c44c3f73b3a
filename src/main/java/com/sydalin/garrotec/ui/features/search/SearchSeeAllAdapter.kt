/*
 * Binds a plain list of SearchResult objects to the same row layout the cursor adapter uses,
 * always as full result rows. onCreateViewHolder inflates the shared layout, and onBindViewHolder
 * hands each result to its holder. The holder fills text and image and attaches a click handler.
 */
package com.sydalin.garrotec.ui.features.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.InflateUtils
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener

class SearchSeeAllAdapter : RecyclerView.Adapter<SearchSeeAllAdapter.SearchViewHolder>() {
    var itemClickListener: AdapterItemClickListener<Any>? = null

    /**
     * A plain property: assigning a new list does not notify the adapter, so callers must trigger
     * a refresh themselves.
     */
    var results = emptyList<SearchResult>()

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The shared layout also holds the see-all text, so bind sets both visibilities explicitly
        // for recycled holders.
        fun bind(searchResult: SearchResult) {

            itemView.findViewById<ConstraintLayout>(R.id.clSearchResult)!!.visibility = View.VISIBLE
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)!!
            tvTitle.text = searchResult.title

            val tvSubitle = itemView.findViewById<TextView>(R.id.tvSubitle)!!
            tvSubitle.text = searchResult.subtitle
            itemView.findViewById<TextView>(R.id.tvSeeAllText)!!.visibility = View.GONE

            val associatedId = searchResult.associatedId
            // Mentor lessons cancel any pending Glide load and clear the drawable. This keeps a
            // recycled holder from showing the previous row's image.
            if (searchResult.type != "mentor_lesson")
                ViewUtils.loadImage(itemView.findViewById<ImageView>(R.id.ivCourseImage), associatedId)
            else
                itemView.findViewById<ImageView>(R.id.ivCourseImage)?.let { Glide.with(it.context).clear(it); it.setImageDrawable(null) }

            itemView.setOnClickListener {
                // Sends the result's tag, not the SearchResult, and always reports it as premium. A
                // result without a tag sends nothing.
                searchResult.tag?.let { itemClickListener?.onItemClick(it, true) }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder(with(InflateUtils) { parent.inflate2(R.layout.layout_search_results_item) })
    }

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(results[position])
    }
}
