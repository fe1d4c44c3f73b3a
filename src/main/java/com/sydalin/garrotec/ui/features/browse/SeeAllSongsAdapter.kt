/*
 * Shows a list of songs where each row is either a regular song tile or, at certain positions, a
 * premium tile that triggers a "see all" action. Both tiles live in one inflated row layout, and
 * binding switches which one is visible. Row, share, favourite and see-all taps go to the
 * RowClickListener passed in. The list can grow through appendNewSongs and can be capped with
 * maxItemCount. Which positions get the premium tile depends on lastBoundPosition and
 * scrollThreshold in the companion object; these are shared by every instance and changed during
 * binding, so the result depends on the order in which rows are bound.
 */
package com.sydalin.garrotec.ui.features.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import kotlin.math.abs
import kotlin.math.min

class SeeAllSongsAdapter(
    mentorLessons: MutableList<SongModel>,
    private val rowClickListener: RowClickListener,
    private val headerTitle: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindSong(holder: SongsViewHolder, model: SongModel, position: Int) {
        // The premium "see all" tile is shown at position 4 and then every scrollThreshold positions
        if (position == 0 || (position != 4 && abs(position - lastBoundPosition) != scrollThreshold) || headerTitle == null) {
            // Visibility is set in both branches because a recycled holder may arrive showing the
            // other tile.
            holder.premiumTile?.visibility = View.GONE
            holder.regularTile?.visibility = View.VISIBLE
            holder.likeButton?.apply {
                if (model.isFavourite) setImageResource(R.drawable.ic_heart_selected)
                else setImageResource(R.drawable.ic_heart_unselected)
            }

            holder.backgroundImage?.let {
                GlideApp.with(GarrotecApplication.appContext)
                    .load(model.thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_garrotec_placeholder)
                    .into(it)
            }

            holder.overlayImage?.let {
                GlideApp.with(GarrotecApplication.appContext)
                    .load(model.overlayUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)
            }
            holder.titleView?.text = model.title

            holder.rootView?.setOnClickListener {
                rowClickListener.onSongPlay(model)
            }
            holder.shareButton?.setOnClickListener {
                rowClickListener.onSongMore(model)
            }
            holder.likeButton?.setOnClickListener {
                // The listener is called before the flag flips, so it sees the value from before
                // the tap; the icon is then redrawn from the new value.
                rowClickListener.onFavouriteToggle(model)
                model.isFavourite = !model.isFavourite
                holder.likeButton?.apply {
                    if (model.isFavourite) setImageResource(R.drawable.ic_heart_selected)
                    else setImageResource(R.drawable.ic_heart_unselected)
                }
            }
        } else {
            holder.premiumTile?.visibility = View.VISIBLE
            holder.regularTile?.visibility = View.GONE
            // Recording this position moves the base from which the next premium position is
            // counted; the song model at this position is not displayed.
            lastBoundPosition = position

            holder.premiumTitleView?.text = headerTitle
            holder.rootView?.setOnClickListener {
                rowClickListener.onSeeAllClick()
            }
        }
    }

    companion object {
        var scrollThreshold = 10
        var lastBoundPosition = 4
    }

    interface RowClickListener {
        fun onSongPlay(songModel: SongModel)
        fun onSongMore(songModel: SongModel)
        fun onFavouriteToggle(songModel: SongModel)
        fun onSeeAllClick()
    }

    var songs: MutableList<SongModel>
    var maxItemCount: Int? = null

    init {
        songs = mentorLessons
    }

    fun appendNewSongs(newSongList: List<SongModel>) {
        // Ids are collected once, before any additions, so a new song whose contentId is already
        // present is skipped, while two new songs sharing an id are both added; the whole list is
        // then redrawn.
        val oldIds = songs.map { it.contentId }
        newSongList.forEach {
            if (!oldIds.contains(it.contentId)) songs.add(it)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (maxItemCount == null) {
            songs.size
        } else {
            // With 30 songs and maxItemCount 12 this returns 12; with maxItemCount null it returns
            // all 30.
            min(songs.size, maxItemCount!!)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = songs[position]
        // The cast holds because onCreateViewHolder only ever creates SongsViewHolder.
        bindSong(holder as SongsViewHolder, model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_favourite_songs, parent, false)
        return SongsViewHolder(view)
    }

    /**
     * Each view is looked up once per holder and is nullable, so binding skips any view the layout
     * lacks.
     */
    class SongsViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val rootView: View? = itemView

        val shareButton: ImageView? = itemView.findViewById(R.id.ivMyPracticeLessonShareBtn)
        val likeButton: ImageView? = itemView.findViewById(R.id.ivMyPracticeLessonLikeBtn)
        val backgroundImage: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        val overlayImage: ImageView? = itemView.findViewById(R.id.courseCardOverlay)
        val titleView: TextView? = itemView.findViewById(R.id.tvMyPracticeTitle)
        val tagsView: TextView? = itemView.findViewById(R.id.tvTags)
        val sharedDateView: TextView? = itemView.findViewById(R.id.tvSharedDate)
        val durationView: TextView? = itemView.findViewById(R.id.tvDuration)

        val ratingBar: MaterialRatingBar? = itemView.findViewById(R.id.ratingBar)

        val regularTile: ConstraintLayout? = itemView.findViewById(R.id.songTile)

        // premium tile layout
        val premiumTile: ConstraintLayout? = itemView.findViewById(R.id.songPremiumTile)
        val premiumBackgroundImage: ImageView? =
            itemView.findViewById(R.id.courseCardBackgroundPremium)
        val premiumTitleView: TextView? = itemView.findViewById(R.id.tvTitlePremium)
    }
}
