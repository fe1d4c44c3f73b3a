/*
 * Wraps one ExoPlayer per instance behind AppPlayer. The factory builds a fresh player on each
 * call, and the config decides looping once, at construction. load hands the list to
 * VideoDataUpdater, restores a saved item and position, then prepares. getPlayerState produces the
 * PlayerState that load later accepts, and observePlaying reports isPlaying changes as a Flow.
 */
package com.sydalin.garrotec.ui.features.bites

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * AppPlayer on an ExoPlayer. The video list reaches the player through the VideoDataUpdater.
 */
class ExoAppPlayer(
    val exoPlayer: ExoPlayer,
    private val videoDataUpdater: VideoDataUpdater,
    config: AppPlayer.Factory.Config
) : AppPlayer {

    init {
        if (config.loopVideos) {
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        }
    }

    override fun play() {
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    /**
     * A saved state puts the player back on its item and position; without one, playback starts
     * at the first item.
     */
    override fun load(items: List<VideoData>, state: PlayerState?, autoPlay: Boolean) {
        // The items go into the player first so that the seek below targets the new list. prepare
        // comes last, after the position and playWhenReady are set.
        videoDataUpdater.updateVideos(exoPlayer, items)
        if (state != null) {
            // A state without an index falls back to the item whose videoUrl equals the saved id.
            // No match gives -1, which fails the range check, so no seek is made.
            val index = state.currentMediaIndex
                ?: items.indexOfFirst { it.videoUrl == state.currentMediaItemId }
            if (index in items.indices) {
                exoPlayer.seekTo(index, state.seekPositionMillis)
            }
            // Playback resumes only if the caller allows autoplay and the saved state was playing.
            exoPlayer.playWhenReady = autoPlay && state.isPlaying
        } else {
            exoPlayer.playWhenReady = autoPlay
        }
        exoPlayer.prepare()
    }

    override fun getPlayerState(): PlayerState? {
        // An empty playlist yields no state, so nothing can be saved before load has put items in.
        if (exoPlayer.mediaItemCount == 0) return null
        return PlayerState(
            currentMediaItemId = exoPlayer.currentMediaItem?.mediaId,
            currentMediaIndex = exoPlayer.currentMediaItemIndex,
            seekPositionMillis = exoPlayer.currentPosition,
            isPlaying = exoPlayer.playWhenReady,
        )
    }

    override fun seekTo(position: Int) {
        exoPlayer.seekToDefaultPosition(position)
    }

    /**
     * The current isPlaying is sent once when collection starts, so a new collector sees the state
     * without waiting for a change. The listener is removed when the collector cancels.
     */
    override fun observePlaying(): Flow<Boolean> = callbackFlow {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                trySend(isPlaying)
            }
        }
        exoPlayer.addListener(listener)
        trySend(exoPlayer.isPlaying)
        awaitClose { exoPlayer.removeListener(listener) }
    }

    override fun release() {
        exoPlayer.release()
    }

    class Factory(
        private val context: Context,
        private val videoDataUpdater: VideoDataUpdater
    ) : AppPlayer.Factory {
        override fun create(config: AppPlayer.Factory.Config): AppPlayer {
            return ExoAppPlayer(ExoPlayer.Builder(context).build(), videoDataUpdater, config)
        }
    }
}
