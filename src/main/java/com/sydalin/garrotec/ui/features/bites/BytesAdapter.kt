/*
 * Shows bite videos as cards with a disk-cached thumbnail and a title, and reports each card tap
 * to a listener with the tapped item and its position. The items live in one mutable list, which
 * replaceBytes overwrites in place before a full rebind.
 */
package com.sydalin.garrotec.ui.features.bites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.GlideApp

class BytesAdapter(
    private var bytesList: MutableList<VideoData>,
    var listener: ByteClickListener?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = bytesList.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which builds only BannerViewHolder, so the
        // cast holds.
        bindBanner(holder as BannerViewHolder, position)
    }

    private fun bindBanner(holder: BannerViewHolder, position: Int) {
        val byteData = bytesList[position]

        // Each view is optional, so a layout without that id is skipped instead of failing.
        holder.thumbnailView?.apply {
            GlideApp.with(context)
                .load(byteData.ogThumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_img_placeholder_banner)
                .into(this)
        }

        holder.titleView?.text = byteData.title

        // The position is captured at bind time. A tap is ignored while listener is null.
        holder.cardView?.setOnClickListener {
            listener?.onByteClick(
                byteData = byteData,
                position = position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_byte_card, parent, false)
        return BannerViewHolder(itemView)
    }

    fun replaceBytes(newByteList: List<VideoData>){
        // Clears and refills the very list given to the constructor, so the caller's list changes
        // too. notifyDataSetChanged then rebinds every card.
        bytesList.clear()
        bytesList.addAll(newByteList)
        notifyDataSetChanged()
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView? = itemView.findViewById(R.id.cvByte)
        val thumbnailView: ImageView? = itemView.findViewById(R.id.ivBytePreviewThumb)
        val titleView: TextView? = itemView.findViewById(R.id.tvByteTitle)
    }

    interface ByteClickListener {
        fun onByteClick(
            byteData: VideoData,
            position: Int
        )
    }
}
