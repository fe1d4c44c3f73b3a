/*
 * Shows recent practices as RecyclerView rows, each in one state: download progress, a pause
 * button with playback position, a play button (with position when paused), or a download button.
 * Taps go to three nullable listeners that the owner sets; a listener left null means the tap is
 * ignored. The owner fills the shared practices list through addPractices and refreshes rows with
 * clearSelection or updateDownloadProgress, since both call the notify methods.
 */
package com.sydalin.garrotec.ui.features.mentor.chat.recent_practices

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.InflateUtils
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.ui.common.interfaces.AudioControlListener
import com.sydalin.garrotec.ui.common.interfaces.AudioSelectionListener
import com.sydalin.garrotec.ui.common.interfaces.AudioTransferListener
import timber.log.Timber

/**
 * Adapter which lists recent practice items
 */
class RecentPracticeAdapter : RecyclerView.Adapter<RecentPracticeAdapter.RecentPracticeViewHolder>() {

    /**
     * Index in this list equals adapter position; changing it directly skips the notify calls, so
     * rows stay stale until one is made.
     */
    val practices: MutableList<RecentPractice> = mutableListOf()

    inner class RecentPracticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(recentPractice: RecentPractice) {
            // Row selection follows isPaused, which is why clearSelection unselects rows by
            // clearing that flag.
            itemView.isSelected = recentPractice.isPaused
            itemView.findViewById<TextView>(R.id.tvRecentPracticeName)!!.text =
                recentPractice.getDisplayName()
            itemView.findViewById<TextView>(R.id.tvRecentPracticeTime)!!.text =
                recentPractice.createdTimeStamp
            // All four controls are hidden before the state is chosen because holders are
            // recycled; without this a button shown for an earlier item would stay visible on this
            // row.
            itemView.findViewById<CircularProgressBar>(R.id.circularProgressAudioDownload)!!.apply {
                visibility = View.INVISIBLE
            }
            itemView.findViewById<ImageView>(R.id.ivRecentPracticeDownloadBtn)!!.apply {
                visibility = View.INVISIBLE
            }
            itemView.findViewById<ImageView>(R.id.ivRecentPracticePlayBtn)!!.apply {
                visibility = View.INVISIBLE
            }
            itemView.findViewById<ImageView>(R.id.ivRecentPracticePauseBtn)!!.apply {
                visibility = View.INVISIBLE
            }
            // An active download takes precedence over every playback state: an active item with
            // progress 40 shows only the bar at 40 and no buttons, even if already downloaded.
            if (recentPractice.isActive) {
                itemView.findViewById<CircularProgressBar>(R.id.circularProgressAudioDownload)!!
                    .apply {
                        visibility = View.VISIBLE
                        progress = recentPractice.progress.toFloat()
                    }
            } else if (recentPractice.isDownloaded(itemView.context)) {
                // While playing, the same bar is reused to show playback position instead of
                // download progress.
                if (recentPractice.playingStatus == AudioModel.PlayingStatus.PLAYING) {
                    itemView.findViewById<ImageView>(R.id.ivRecentPracticePauseBtn)!!.apply {
                        visibility = View.VISIBLE
                        setOnClickListener { onPauseClicked(recentPractice, it) }
                    }
                    itemView.findViewById<CircularProgressBar>(R.id.circularProgressAudioDownload)!!
                        .apply {
                            visibility = View.VISIBLE
                            progress = recentPractice.position.toFloat()
                        }
                } else {
                    itemView.findViewById<ImageView>(R.id.ivRecentPracticePlayBtn)!!.apply {
                        visibility = View.VISIBLE
                        setOnClickListener { onPlayClicked(recentPractice, it) }
                    }
                    // A paused item keeps its position bar next to the play button; any other
                    // status shows the play button alone.
                    if (recentPractice.playingStatus == AudioModel.PlayingStatus.PAUSED) {
                        itemView.findViewById<CircularProgressBar>(R.id.circularProgressAudioDownload)!!
                            .apply {
                                visibility = View.VISIBLE
                                progress = recentPractice.position.toFloat()
                            }
                    }
                }
            } else {
                // Neither active nor downloaded, so the only control is the download button.
                itemView.findViewById<ImageView>(R.id.ivRecentPracticeDownloadBtn)!!.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { onDownloadClicked(recentPractice, it) }
                }
            }
            // The whole-row click is set on every bind, whatever the state.
            itemView.setOnClickListener { onItemClicked(recentPractice, it) }
        }

        private fun onDownloadClicked(recentPractice: RecentPractice, view: View) {
            audioTransferListener?.onAudioTransferred(recentPractice)
        }

        private fun onPlayClicked(recentPractice: RecentPractice, view: View) {
            // Play and pause both go to audioControlListener, through different callbacks.
            audioControlListener?.onAudioRemoved(recentPractice)
        }

        private fun onPauseClicked(recentPractice: RecentPractice, view: View) {
            audioControlListener?.onAudioStateChanged(recentPractice)
        }

        private fun onItemClicked(recentPractice: RecentPractice, view: View) {
            Timber.d("RECENT_PRACTICE_NAME :=> title: %s", recentPractice.getDisplayName())
            Timber.d("RECENT_PRACTICE_NAME :=> lessonName: %s", recentPractice.lessonName)
            audioSelectionListener?.onAudioPicked(recentPractice)
        }

    }

    /**
     * After a practice is picked, every row is shown unpicked again: playback is marked stopped
     * and the rows are rebound.
     */
    fun clearSelection() {
        practices.forEach { it.isPaused = false }
        notifyDataSetChanged()
    }

    fun addPractices(data: List<RecentPractice>) {

        // Items are appended with no duplicate check; a repeated item gets a second row, and
        // indexOf later finds only the first.
        practices.addAll(data)
        notifyDataSetChanged()
    }

    fun updateDownloadProgress(recentPractice: RecentPractice) {
        // Lookup uses RecentPractice equality; an unknown item gives -1 and nothing is refreshed.
        val position: Int = practices.indexOf(recentPractice)
        if (position > -1 && position < practices.size) {
            Timber.d(
                "${RecentPracticeAdapter::class.java.simpleName}: Downloading progress ${recentPractice.progress}"
            )
            // The row rebinds from the stored list element, not the argument, so the shown
            // progress is the stored item's.
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecentPracticeViewHolder, position: Int) {
        val recognitionResult = practices[position]
        holder.bind(recognitionResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentPracticeViewHolder {
        return RecentPracticeViewHolder(
            with(InflateUtils) { parent.inflate2(R.layout.chat_recent_practice_item) }
        )
    }

    override fun getItemCount(): Int = practices.size

    /**
     * Listeners are read at click time, so they can be set after rows are bound.
     */
    var audioTransferListener: AudioTransferListener? = null
    var audioSelectionListener: AudioSelectionListener? = null
    var audioControlListener: AudioControlListener? = null
}
