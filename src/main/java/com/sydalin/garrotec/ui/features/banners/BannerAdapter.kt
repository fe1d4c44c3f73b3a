/*
 * Shows banner cards in a RecyclerView. Each card loads its image with Glide and gets an image,
 * video or audio overlay picked from the banner's media list. bindBanner decides the type, sets
 * the play or mute icon and wires clicks to the BannerClickListener. A mute click notifies the
 * listener, flips isAudioPaused in the shared banners list and rebinds that row. markBannerPlayed
 * sets the same flag from outside, and replaceBanners refills the list in place.
 */
package com.sydalin.garrotec.ui.features.banners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import timber.log.Timber

/**
 * bannerList is kept by reference as banners, so the caller and this adapter share one list.
 * replaceBanners and the mute toggles change it for both.
 */
internal class BannerAdapter(
    bannerList: MutableList<BannerDataModel>,
    var listener: BannerClickListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: MutableList<BannerDataModel>

    init {
        this.banners = bannerList
    }

    /**
     * Views are looked up once per holder. Each one is nullable, and bindBanner skips any part
     * whose view is missing from the layout.
     */
    class BannerViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val cardView: CardView?
        val bannerImage:ImageView?
        val playVideoIcon : ImageView?
        val unmuteAudioIcon : ImageView?

        init {
            cardView = itemview.findViewById(com.sydalin.garrotec.R.id.cvBannerCard)
            bannerImage = itemview.findViewById(com.sydalin.garrotec.R.id.ivBannerImage)
            playVideoIcon = itemview.findViewById(com.sydalin.garrotec.R.id.ivPlayBannerVideo)
            unmuteAudioIcon = itemview.findViewById(com.sydalin.garrotec.R.id.ivUnMuteBannerAudio)

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BannerViewHolder.
        bindBanner(holder = holder as BannerViewHolder,position)
    }

    fun bindBanner(holder: BannerViewHolder,position: Int) {

        val item = banners[position]


        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk. The
        // placeholder shows until the load finishes.
        holder.bannerImage?.let { bannerImageIv ->
            GlideApp.with(bannerImageIv.context)
                .load(item.bannerImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.sydalin.garrotec.R.drawable.ic_img_placeholder_banner)
                .into(bannerImageIv)

        }

        // The type stays image when media is null or holds neither one nor two entries.
        var bannerType = BANNER_TYPE_IMAGE

        item.media?.let { mediaList->

            if (mediaList.size == 1){

                // With one media entry, the type comes from its thumbnailUrl string, so ["video"]
                // gives video. Any other value, including null, counts as image.
                bannerType = if (mediaList[0]?.thumbnailUrl == BANNER_TYPE_IMAGE){
                    BANNER_TYPE_IMAGE
                } else if (mediaList[0]?.thumbnailUrl == BANNER_TYPE_VIDEO){
                    //video type
                    BANNER_TYPE_VIDEO
                } else {
                    BANNER_TYPE_IMAGE
                }

            }else if (mediaList.size == 2){
                //audio type
                bannerType = if (mediaList[1]?.thumbnailUrl == BANNER_TYPE_AUDIO){
                    // With two entries, only the second one's thumbnailUrl is checked, so [x,
                    // "audio"] gives audio and anything else gives image.
                    BANNER_TYPE_AUDIO
                } else {
                    BANNER_TYPE_IMAGE
                }

            }

        }

        // Each branch sets both icons because holders are recycled. Without this, a row last bound
        // as video would keep its play icon.
        if (bannerType == BANNER_TYPE_VIDEO){
            holder.playVideoIcon?.visibility = View.VISIBLE
            holder.unmuteAudioIcon?.visibility = View.GONE
        } else if (bannerType == BANNER_TYPE_AUDIO){
            // A paused banner shows the mute drawable and a playing one shows the unmute drawable.
            // The drawable follows isAudioPaused on each bind.
            holder.unmuteAudioIcon?.let { muteIconIv->
                if (item.isAudioPaused){
                    muteIconIv.setImageDrawable(
                        ContextCompat.getDrawable(
                            muteIconIv.context,
                            com.sydalin.garrotec.R.drawable.ic_audio_mute
                        )
                    )
                } else {
                    muteIconIv.setImageDrawable(
                        ContextCompat.getDrawable(
                            muteIconIv.context,
                            com.sydalin.garrotec.R.drawable.ic_audio_unmute
                        )
                    )
                }
            }

            holder.unmuteAudioIcon?.visibility = View.VISIBLE
            holder.playVideoIcon?.visibility = View.GONE

        } else {
            holder.playVideoIcon?.visibility = View.GONE
            holder.unmuteAudioIcon?.visibility = View.GONE

        }

        // The click reports the item and the type worked out in this bind.
        holder.cardView?.setOnClickListener {
            listener?.onBannerTypeClick(banner = item, type = bannerType)
        }

        holder.unmuteAudioIcon?.setOnClickListener {

            // The listener is told first, with the position captured at bind. If it throws, the
            // exception is logged and the flag is still toggled below.
            try {
                listener?.onBannerMuteToggled(banner = banners[position],position)
            } catch (exp : Exception){
                Timber.d("AUDIO_PLAY_CLICK_EXP :=>${exp.message}")
            }


            // The flag is flipped and then notifyItemChanged rebinds the row, so the mute or
            // unmute drawable matches the new state.
            if (item.isAudioPaused){
                banners[position].isAudioPaused = false
            } else {
                banners[position].isAudioPaused = true
            }

            notifyItemChanged(position)
        }

    }

    /**
     * Forces the row to the paused state and rebinds it. The position must be in range, or the
     * list access throws.
     */
    fun markBannerPlayed(position: Int){
        Timber.d("UPDATE_BANNERS :=> updateItemsAt: %s", position.toString())
        banners[position].isAudioPaused = true
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return banners.size
    }

    /**
     * Clears the shared list and adds the new items one by one, signalling an insert at each
     * index. For example, three items give inserts at 0, 1 and 2.
     */
    fun replaceBanners(newBannerList: MutableList<BannerDataModel>) {
        var i = 0
        banners.clear()
        for (item in newBannerList) {
            banners.add(item)
            notifyItemInserted(i)
            i++
        }
    }

    /**
     * type is one of "image", "video" or "audio". onBannerMuteToggled runs before the adapter
     * flips isAudioPaused.
     */
    interface BannerClickListener {
        fun onBannerTypeClick(banner: BannerDataModel, type: String)
        fun onBannerMuteToggled(banner: BannerDataModel, position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // The parent is passed so layout params resolve, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        val layout = LayoutInflater.from(parent.context)
            .inflate(
                com.sydalin.garrotec.R.layout.layout_banner_card,
                parent,
                false
            )

        return  BannerViewHolder(itemview = layout)
    }

    /**
     * These strings are matched against thumbnailUrl and are also the type passed to
     * onBannerTypeClick.
     */
    companion object {
        private const val BANNER_TYPE_IMAGE = "image"
        private const val BANNER_TYPE_VIDEO = "video"
        private const val BANNER_TYPE_AUDIO = "audio"
    }

}
