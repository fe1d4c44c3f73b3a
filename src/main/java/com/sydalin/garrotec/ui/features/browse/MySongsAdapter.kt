/*
 * RecyclerView adapter that shows song rows from a mutable list and can cap how many rows appear.
 * Each bind sets the heart icon from the model's favourite flag, loads the thumbnail and overlay
 * images with Glide, sets the title, and routes row, share and like taps to RowClickListener. A
 * like tap flips the favourite flag on the model itself and redraws only that holder's heart.
 * replaceSongs clears and refills the list passed to the constructor, so whoever holds that list
 * sees the change.
 */
package com.sydalin.garrotec.ui.features.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.recommended_content.SongModel

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class MySongsAdapter (
    val songs: MutableList<SongModel>,
    val listener : RowClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means no cap; otherwise getItemCount shows the smaller of this and the list size.
     */
    var itemLimit: Int? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = songs[position]
        // The cast holds because onCreateViewHolder is the only creator and always builds
        // MentorLessonsViewHolder.
        bindSong(holder as MentorLessonsViewHolder, model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_favourite_songs, parent, false)
        return MentorLessonsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // With 10 songs, a limit of 3 gives 3, a limit of 20 gives 10, and a null limit gives 10.
        return itemLimit?.let { songs.size.coerceAtMost(it) } ?: songs.size
    }

    fun bindSong(
        holder: MentorLessonsViewHolder,
        model: SongModel,
        position: Int
    ) {
        // Every holder view is nullable because findViewById returns null when the inflated layout
        // lacks that id, so each step is skipped for a missing view.
        if (holder.likeButton != null) {
            if (model.isFavourite) {
                holder.likeButton.setImageResource(R.drawable.ic_heart_selected)
            } else {
                holder.likeButton.setImageResource(R.drawable.ic_heart_unselected)
            }
        }

        if (holder.backgroundImage != null) {
            // Glide is given the application context rather than the row's context, and
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(holder.backgroundImage)
        }


        // Unlike the thumbnail, the overlay has no placeholder, so it stays as it was until the
        // load finishes.
        if (holder.overlayImage != null) {
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.overlayUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.overlayImage)
        }

        holder.titleText?.text = model.title

        // The listeners are set again on every bind, so a recycled holder's taps refer to the
        // model now bound to it.
        holder.rowView?.setOnClickListener {
            handleItemClick(model, it)
        }

        holder.shareButton?.setOnClickListener {
            handleShareClick(model, it)
        }

        holder.likeButton?.setOnClickListener {
            handleLikeClick(model, holder, it)
        }
    }

    /** Shows at most count rows; see getItemCount. */
    fun setMaxItemCount(count: Int) {
        itemLimit = count
        notifyDataSetChanged()
    }

    fun replaceSongs(lessons: List<SongModel>) {

        songs.clear()
        songs.addAll(lessons)
        notifyDataSetChanged()
    }

    private fun handleItemClick(model: SongModel, view: View) {
        listener.onItemClick(model)
    }

    private fun handleShareClick(model: SongModel, view: View) {
        listener.onShareClick(model)
    }

    private fun handleLikeClick(model: SongModel, holder: MentorLessonsViewHolder, view: View) {
        // The listener runs before the flag flips, so it sees the model's previous isFavourite
        // value.
        listener.onFavouriteClick(model)
        // Toggle IsFavorite in the data model
        model.isFavourite = !model.isFavourite
        // Update the UI based on IsFavorite state
        holder.likeButton?.apply {
            // The heart is redrawn directly here instead of through a notify call, so only this
            // row changes.
            if (model.isFavourite) {
                setImageResource(R.drawable.ic_heart_selected)
            } else {
                setImageResource(R.drawable.ic_heart_unselected)
            }
        }
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * view tree again.
     */
    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rowView = itemView
        val shareButton: ImageView? = itemView.findViewById(R.id.ivMyPracticeLessonShareBtn)
        val likeButton: ImageView? = itemView.findViewById(R.id.ivMyPracticeLessonLikeBtn)
        val backgroundImage: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        val overlayImage: ImageView? = itemView.findViewById(R.id.courseCardOverlay)
        val titleText: TextView? = itemView.findViewById(R.id.tvTitle)
        val tags: TextView? = itemView.findViewById(R.id.tvTags)
        val sharedDate: TextView? = itemView.findViewById(R.id.tvSharedDate)
        val tvNoOfPractice: TextView? = itemView.findViewById(R.id.tvNoOfPractice)
        val ratings : MaterialRatingBar? = itemView.findViewById(R.id.ratingBar2)
   }

    // Interface for item click events
    interface RowClickListener {
        fun onItemClick(model: SongModel)
        fun onShareClick(model: SongModel)
        fun onFavouriteClick(model: SongModel)
    }
}
