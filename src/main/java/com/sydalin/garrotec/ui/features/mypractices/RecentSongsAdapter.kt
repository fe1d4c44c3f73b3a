/*
 * Shows recent songs in a RecyclerView using a single row layout, optionally capped at itemLimit
 * rows. New pages are merged in by lesson id, so a song already shown is not added twice. Row,
 * forward and favourite taps are passed to a RowClickListener. On a favourite tap, the adapter
 * also flips the model's flag and the heart icon locally without a rebind.
 */
package com.sydalin.garrotec.ui.features.mypractices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.legacy.utils.Utils
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import timber.log.Timber

class RecentSongsAdapter(
    var songs: MutableList<RecentSongModel>,
    private val rowClickListener: RowClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * null shows every song; with 10 songs and itemLimit 3, getItemCount returns 3 and only the
     * first three rows are bound.
     */
    var itemLimit: Int? = null
    interface RowClickListener {
        fun onRowClick(item: RecentSongModel)
        fun onFavouriteClick(item: RecentSongModel)
        fun onForwardClick(item: RecentSongModel)
    }

    override fun getItemCount(): Int {
        return if (itemLimit != null)
            kotlin.math.min(songs.size, itemLimit!!)
        else
            songs.size
    }

    /**
     * Every view is nullable, so a row layout lacking one simply skips that part of the binding.
     */
    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tvTitleFrag)
        val divider: View? = itemView.findViewById(R.id.divider)
        val tags: TextView? = itemView.findViewById(R.id.tvTags)
        val sharedDate: TextView? = itemView.findViewById(R.id.tvSharedDate)
        val subtitle: TextView? = itemView.findViewById(R.id.tvSubTitle)
        val ratingBar: MaterialRatingBar? = itemView.findViewById(R.id.ratingBar)
        val forwardIcon: ImageView? = itemView.findViewById(R.id.ivForward)
        val favouriteIcon: ImageView? = itemView.findViewById(R.id.ivFavourite)
        val backgroundImage: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        val thumbOverlay: ImageView? = itemView.findViewById(R.id.thumbOverlay)
        val processingTitle: TextView? = itemView.findViewById(R.id.tvProcessingTitle)
    }

    fun bindSong(holder: MentorLessonsViewHolder, song: RecentSongModel, position: Int) {
        holder.title?.text = song.title

        // This is compared with the item count, so under an itemLimit the last shown row hides
        // its divider.
        if (position == itemCount - 1)
            holder.divider?.visibility = View.GONE
        else
            holder.divider?.visibility = View.VISIBLE
        if (song.isFavourite)
            holder.favouriteIcon?.setImageResource(R.drawable.ic_heart_selected)
        else
            holder.favouriteIcon?.setImageResource(R.drawable.ic_heart_unselected)
        // Glide is given the application context, so loads follow the app's lifecycle rather than
        // the screen's; only the background image gets a placeholder.
        holder.backgroundImage?.let {
            GlideApp.with(GarrotecApplication.appContext)
                .load(song.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(it)
        }
        holder.thumbOverlay?.let {
            GlideApp.with(GarrotecApplication.appContext)
                .load(song.overlayUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }

        val dateTimeInMills = song.lastUpdated
        // Rows are recycled, so the date text is cleared when missing; otherwise a previous song's
        // date would show.
        if (dateTimeInMills != null && holder.sharedDate != null) {
            val stringToSet = holder.sharedDate.context.resources.getString(R.string.shared_on) + " " + DateUtils.formatDateByType(
                dateTimeInMills,
                DateUtils.DateType.MENTOR_LESSON
            )
            holder.sharedDate?.apply {
                text = stringToSet
            }
        } else {
            holder.sharedDate?.text = ""
        }

        // A null isProcessing is shown as not processing.
        if (song.isProcessing == true) {
            holder.processingTitle?.visibility = View.VISIBLE
            holder.title?.visibility = View.GONE
            // INVISIBLE keeps the icon's space, so the row layout does not shift while processing.
            holder.forwardIcon?.visibility = View.INVISIBLE
        }
        else {
            holder.processingTitle?.visibility = View.GONE
            holder.title?.visibility = View.VISIBLE
            holder.forwardIcon?.visibility = View.VISIBLE
        }

        // A null bestScore leaves the rating bar empty.
        holder.ratingBar?.rating = 0f
        // The score passes through scoreToStars before it reaches the bar; the reset to 0 above
        // stops a recycled row from keeping an older song's stars.
        song.bestScore?.toDouble()?.let { score ->
            holder.ratingBar?.rating =
                Utils.scoreToStars(score.toFloat()).toFloat()
        }

        // Listeners are reattached on every bind, so each one captures the song now shown in this
        // holder.
        holder.itemView?.setOnClickListener {
            rowClickListener.onRowClick(song)
        }

        holder.forwardIcon?.setOnClickListener {
            rowClickListener.onForwardClick(song)
        }

        holder.favouriteIcon?.setOnClickListener {
            rowClickListener.onFavouriteClick(song)
            // The flag is flipped after the callback, which therefore sees the state from before
            // the tap; the icon is then updated in place without notifying the adapter.
            song.isFavourite = !song.isFavourite
            holder.favouriteIcon?.apply {
                if (song.isFavourite)
                    holder.favouriteIcon.setImageResource(R.drawable.ic_heart_selected)
                else
                    holder.favouriteIcon.setImageResource(R.drawable.ic_heart_unselected)
            }
        }
    }

    fun updateSongs(newSongs: List<RecentSongModel>) {
        Timber.d("UPDATE_RECENT_SONGS :=> %s", newSongs.size)
        // mapNotNull drops null ids, so an incoming song with a null lessonId is never matched and
        // is always appended. For existing ids 1 and 2 and incoming 2 and 3, only 3 is added.
        val existingIds = songs.mapNotNull { it.lessonId }
        // Only songs whose lesson id is not already listed are appended
        newSongs.forEach {
            if (it.lessonId !in existingIds) {
                songs.add(it)
            }
        }
        // The whole list is rebound, which also moves the hidden divider from the old last row to
        // the new one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val song = songs[position]
        // The cast holds because onCreateViewHolder creates only MentorLessonsViewHolder.
        bindSong(holder as MentorLessonsViewHolder, song, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_recent_byoc_song, parent, false)
        return MentorLessonsViewHolder(view)
    }
}
