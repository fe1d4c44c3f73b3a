/*
 * Shows VideoData items as cards with a Glide-loaded thumbnail and a title, and passes taps on a
 * card to an optional ByteClickListener. The items list is the mutable list passed in, not a copy.
 * updateItems replaces its contents in place and redraws every row. There is a single view type,
 * so onBindViewHolder casts every holder to BannerViewHolder.
 */
package com.sydalin.garrotec.ui.features.bites

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.GlideApp

class SavedBitesAdapter(
        bytesList: MutableList<VideoData>,
        var clickListener: ByteClickListener?
):
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    interface ByteClickListener {
        fun onByteClick(data: VideoData, position: Int)
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These views are nullable, so a layout that lacks any of these ids still binds, and the
         * missing view is skipped.
         */
        val thumbnail: ImageView? = itemView.findViewById(R.id.ivBytePreviewThumb)
        val title: TextView? = itemView.findViewById(R.id.tvByteTitle)
        val layout: ConstraintLayout? = itemView.findViewById(R.id.layoutSavedBite)
    }

    var items = bytesList

    private fun onItemClick(byteData: VideoData, i: Int, view: View) {
        this.clickListener?.onByteClick(byteData, i)
    }

    private fun bindItem(holder: BannerViewHolder, i: Int) {
        val data = items[i]
        holder.thumbnail?.let {
            // Glide caches both the source image and the transformed image on disk, and shows the
            // placeholder until loading finishes.
            GlideApp.with(it.context)
                    .load(data.ogThumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_img_placeholder_banner)
                    .into(it)
        }
        holder.title?.text = data.title
        // The position i is captured when the row is bound and is passed to the listener along
        // with the item.
        holder.layout?.setOnClickListener {view -> onItemClick(data, i, view)}
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newByteList: List<VideoData>) {
        // Clears and refills the same list object, so any holder of the list passed at
        // construction also sees the new contents.
        this.items.clear()
        this.items.addAll(newByteList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BannerViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BannerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_saved_byte_card,
                        parent, false)
        )
    }
}
