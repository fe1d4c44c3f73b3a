/*
 * Lists suggested songs as rows showing a title, a thumbnail, an overlay, a favourite heart and a
 * divider, optionally capped at maxItems rows. updateSongs refills the adapter's list in place and
 * rebinds all rows. Each row routes its taps to the RowClickListener: the root plays the song,
 * while the forward and focus icons both share it. Favourite taps notify the listener and also
 * flip the model's flag and icon directly, without a rebind.
 */
package com.sydalin.garrotec.ui.features.home.adapters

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

class SuggestedSongsAdapter(
    var suggestedSongList: MutableList<SongModel>,
    val rowClickListener: RowClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RowClickListener {
        fun onShare(model: SongModel)
        fun onPlay(model: SongModel)

        fun onFavourite(model: SongModel)
    }

    /**
     * The list is cleared before refilling, so newSongs must not be the adapter's own list, or it
     * would end up empty. Because the same MutableList passed in at construction is mutated, any
     * caller still holding it sees the change.
     */
    fun updateSongs(newSongs: List<SongModel>) {
        this.suggestedSongList.clear()
        this.suggestedSongList.addAll(newSongs)
        notifyDataSetChanged()
    }

    /**
     * A null value shows every song. Otherwise the smaller count wins, so 10 songs with maxItems 3
     * give 3 rows, and with maxItems 20 they give 10.
     */
    var maxItems: Int? = null

    override fun getItemCount(): Int {
        return maxItems ?.let{
            suggestedSongList.size.coerceAtMost(it)
        }?: suggestedSongList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val model = suggestedSongList[position]
        bindSong(holder as MentorLessonsViewHolder, model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MentorLessonsViewHolder(
            LayoutInflater.from(parent.context).
            inflate(R.layout.row_recent_byoc_song, parent, false))
    }


    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemRoot: View = itemView
        var titleView: TextView? = itemView.findViewById(R.id.tvTitle)
        var forwardIcon: ImageView? = itemView.findViewById(R.id.ivForward)
        var focusView: View? = itemView.findViewById(R.id.ivFocus)
        var favouriteIcon: ImageView? = itemView.findViewById(R.id.ivFavourite)
        var tagsView: TextView? = itemView.findViewById(R.id.tvTags)
        var sharedDateView: TextView? = itemView.findViewById(R.id.tvSharedDate)
        var extraTextView: TextView? = itemView.findViewById(R.id.tvExtra)
        var thumbnailView: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        var overlayView: ImageView? = itemView.findViewById(R.id.thumbOverlay)
        var dividerView: View? = itemView.findViewById(R.id.divider)
        var ratingBar: MaterialRatingBar? = itemView.findViewById(R.id.ratingsBar)


    }


    private fun bindSong(holder: MentorLessonsViewHolder, model: SongModel, position: Int) {

        holder.run {
            titleView?.text = model.title
           // The divider is hidden only for the last song of the whole list. With 10 songs and
           // maxItems 3, the last shown row (position 2) still shows its divider.
           if(position==suggestedSongList?.size!!-1){
                dividerView?.visibility= View.GONE
            }else{
               dividerView?.visibility= View.VISIBLE
            }
            // The heart is set on every bind so that a recycled row does not keep the previous
            // song's state.
            favouriteIcon?.setImageResource(if(model.isFavourite) R.drawable.ic_heart_selected else R.drawable.ic_heart_unselected)

            thumbnailView?.let {
                // The application context ties the request to the app's lifecycle rather than to
                // any one screen.
                GlideApp.with(GarrotecApplication.appContext)
                    .load(model.thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_garrotec_placeholder)
                    .into(it)
            }

            overlayView?.let {
                // The overlay has no placeholder, so the view stays empty until the image loads.
                GlideApp.with(GarrotecApplication.appContext)
                    .load(model.overlayUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)
            }

            itemRoot.setOnClickListener {
                handlePlayClick(model)
            }

            forwardIcon?.setOnClickListener {
                handleShareClick(model)
            }

            focusView?.setOnClickListener {
                handleMoreClick(model)
            }

            // The holder is passed along so the heart can be updated in place without notifying
            // the adapter.
            favouriteIcon?.setOnClickListener {
                handleFavouriteClick(model, this)
            }

        }
    }


    private fun handlePlayClick(model: SongModel) {
        rowClickListener.onPlay(model)
    }

    private fun handleShareClick(model: SongModel) {
        rowClickListener.onShare(model)
    }

    private fun handleMoreClick(model: SongModel) {
        rowClickListener.onShare(model)
    }

    /**
     * The listener is called before the flag flips, so it sees the old value. For example, a song
     * with isFavourite false reaches onFavourite as false, then becomes true and shows the
     * selected heart. The change is made on the model in suggestedSongList, so later rebinds keep
     * it.
     */
    private fun handleFavouriteClick(model: SongModel, holder: MentorLessonsViewHolder) {
        rowClickListener.onFavourite(model)
        model.isFavourite = model.isFavourite.not()
        holder.favouriteIcon?.setImageResource(if(model.isFavourite) R.drawable.ic_heart_selected else R.drawable.ic_heart_unselected)
    }

}
