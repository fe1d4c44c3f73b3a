/*
 * Shows VideoData pages in a RecyclerView through ListAdapter diffing and offers calls by position
 * that reach a page's holder. It keeps the RecyclerView it is attached to, and each call by
 * position looks up the holder there, doing nothing when there is no view or no holder at that
 * position. attachPlayerView and showPlayerFor try again when the holder is missing but the list
 * is not empty, either on the next message or after the next layout, because holders for a new
 * list only exist once it is laid out. Taps reach the given listener through each holder.
 */
package com.sydalin.garrotec.ui.features.bites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.databinding.PageItemBinding
import timber.log.Timber

class PagerAdapter(private val clickListener: ByteSingNowClickListener?
) : ListAdapter<VideoData, PageViewHolder>(VideoDataDiffCallback) {

    /**
     * Called by PageViewHolder. A like tap fires onLikeToggled and then onLikeCountUpdated; a save
     * tap fires onSaveToggled and then onSaveStateChanged.
     */
    interface ByteSingNowClickListener {
        fun onVideoClick(videoData: VideoData)
        fun onCommentClick(videoData: VideoData)
        fun onLikeToggled(videoData: VideoData)
        fun onShareClick(videoData: VideoData)
        fun onSaveToggled(videoData: VideoData)
        fun onSaveStateChanged(videoData: VideoData)
        fun onLikeCountUpdated(videoData: VideoData)
    }

    object VideoDataDiffCallback : DiffUtil.ItemCallback<VideoData>() {

        /**
         * Items count as the same page when their videoUrl matches, including when both are null;
         * contents are compared with equals.
         */
        override fun areItemsTheSame(oldItem: VideoData, newItem: VideoData): Boolean =
            oldItem.videoUrl == newItem.videoUrl
        override fun areContentsTheSame(oldItem: VideoData, newItem: VideoData): Boolean =
            oldItem == newItem

    }

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    private var recyclerView: RecyclerView? = null

    /** Position of the page in front, as the pager last reported it. */
    private var currentPageIndex: Int = 0

    fun setCurrentIndex(index: Int) {
        currentPageIndex = index
    }


    /** The pages shown, or null before the first list is submitted. */
    fun currentVideos(): List<VideoData>? = currentList.takeIf { it.isNotEmpty() }

    /**
     * Like currentVideos, it also returns null after an empty list is submitted.
     */
    fun getPages(): List<VideoData>? = currentVideos()

    /**
     * submitList diffs and applies the list later, so holders for the new items are not there yet
     * when this returns.
     */
    fun updateVideos(videos: List<VideoData>) {
        submitList(videos)
    }

    fun setPages(videos: List<VideoData>) {
        submitList(videos)
    }


    /**
     * The binding is inflated against the parent for layout params but not added to it, because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = PageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bindVideoData(getItem(position))
    }

    /**
     * Resets the preview to visible before the holder is reused; showPlayerFor sets it to hidden
     * for its page.
     */
    override fun onViewRecycled(holder: PageViewHolder) {
        holder.setPreviewVisible(true)
    }

    /**
     * Padding is applied before the holder lookup, and each retry applies it again. For example,
     * right after a list is submitted, position 3 may have no holder while a layout is pending;
     * the one-time layout listener then calls this again, and the holder found after layout gets
     * the player.
     */
    fun attachPlayerView(appPlayerView: AppPlayerView, position: Int, expandPadding:Boolean = false) {
        try {
            val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
            if (expandPadding) {
                expandPaddingAt(position)
            } else {
                collapsePaddingAt(position)
            }

            if (holder == null) {
                if (currentList.isNotEmpty()) {
                    // The holder is not laid out yet. Wait till the view is laid out and then attach
                    // the playerView
                    recyclerView?.let {
                        // When layout is done and none is pending, a layout listener might never
                        // fire, so the call is posted to run again later.
                        if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                            // It is already laid out. Make sure this function is called again a
                            // fresh recyclerView state
                            it.post { attachPlayerView(appPlayerView, position, expandPadding) }
                        } else {
                            // Call this method again from OnLayoutChangeListener
                            it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                                ) {
                                    // Removing the listener first makes it fire once; otherwise
                                    // every later layout would run the attach again.
                                    view.removeOnLayoutChangeListener(this)
                                    attachPlayerView(appPlayerView, position, expandPadding)
                                }
                            })
                        }
                    }
                }
            } else {
                Timber.d( "PagerAdapter attachPlayerView")
                holder.attachPlayer(appPlayerView)
            }
        }catch (e: Exception){
            // Any exception is logged and dropped, and no retry follows.
            Timber.d("ADAPTER POSITION ISSUE: %s", e.message)
        }
    }

    /**
     * Does nothing when the page has no holder.
     */
    fun stopPlayerAt(position: Int) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
        holder?.stopPreview()
    }

    /**
     * The holder flips the saved state, so calling this on a saved page unsaves it.
     */
    fun markAsSavedAt(position: Int) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
        holder?.markAsSaved()
    }

    fun expandPaddingAt(position: Int) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
        holder?.expandPadding()
    }

    fun collapsePaddingAt(position: Int) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
        holder?.collapsePadding()
    }

    fun refreshActionsAt(position: Int, videoData: VideoData) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
        holder?.refreshActions(videoData)
    }

    fun setLoadingAt(position: Int, isVisible: Boolean) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
        holder?.setLoadingVisible(isVisible)
    }

    /**
     * Uses the same retry pattern as attachPlayerView and ends by hiding the page's preview.
     */
    fun showPlayerFor(position: Int) {
        try {
            val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? PageViewHolder
            if (holder == null) {
                if (currentList.isNotEmpty()) {
                    // The holder is not laid out yet. Wait till the view is laid out
                    recyclerView?.let {
                        if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                            // It is already laid out. Make sure this function is called again a
                            // fresh recyclerView state
                            Timber.d("PagerAdapter showPlayerFor position $position")
                            it.post { showPlayerFor(position) }
                        } else {
                            // Call this method again from OnLayoutChangeListener
                            it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                                ) {
                                    view.removeOnLayoutChangeListener(this)
                                    Timber.d("PagerAdapter showPlayerFor position $position")
                                    showPlayerFor(position)
                                }
                            })
                        }
                    }
                }

            } else {
                Timber.d( "PagerAdapter hide previewImage")
                holder.setPreviewVisible(false)
            }
        }catch (e: Exception){
            Timber.d("ADAPTER POSITION ISSUE: %s", e.message)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
