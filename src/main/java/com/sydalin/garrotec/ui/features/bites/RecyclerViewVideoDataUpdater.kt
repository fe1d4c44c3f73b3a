/*
 * Replaces an ExoPlayer's playlist with one media item per VideoData, using each videoUrl as both
 * media id and URI.
 */
package com.sydalin.garrotec.ui.features.bites

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey
import timber.log.Timber

class RecyclerViewVideoDataUpdater : VideoDataUpdater {

    /**
     * Every built item gets this same list of stream keys.
     */
    val streamKeys = arrayListOf(
            StreamKey(0, 1),
            StreamKey(1, 1),
            StreamKey(2, 1),
            StreamKey(3, 1),
            StreamKey(4, 1)
    )

    override fun updateVideos(exoPlayer: ExoPlayer, videoData: List<VideoData>) {
        try {
            // An empty list leaves the current playlist untouched.
            if (videoData.isNotEmpty()) {
                exoPlayer.clearMediaItems()
                exoPlayer.addMediaItems(buildMediaItems(videoData))
            }
        }catch (e: Exception){
            // If addMediaItems throws, the playlist stays cleared and the error is only logged.
            Timber.d("addMediaItems issue :=> ${e.message}")
        }
    }

    fun buildMediaItems(list: List<VideoData>): List<MediaItem> {
        return ArrayList<MediaItem>(list.size).apply {
            for (videoData in list) {
                add(MediaItem.Builder()
                        .setStreamKeys(streamKeys)
                        .setMediaId(videoData.videoUrl ?: "")
                        .setUri(videoData.videoUrl)

                        .build()
                )
            }
        }
    }
}
