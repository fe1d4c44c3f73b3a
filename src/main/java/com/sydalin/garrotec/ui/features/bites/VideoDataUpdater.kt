/*
 * Lets a component apply a list of videos to a given ExoPlayer.
 */
package com.sydalin.garrotec.ui.features.bites

import com.google.android.exoplayer2.ExoPlayer

interface VideoDataUpdater {
    fun updateVideos(exoPlayer: ExoPlayer, videos: List<VideoData>)
}
