package com.sydalin.garrotec.ui.features.bites

import dev.drewhamilton.poko.Poko
import kotlinx.coroutines.flow.Flow

/**
 * Common contract for player wrappers. AppPlayer instances are attached to AppPlayerView
 * instances.
 */
interface AppPlayer {
    /**
     * Instructs player to start playback
     */
    fun play()

    /**
     * Instructs player to stop playback
     */
    fun pause()

    /**
     * A null state loads items without restoring a saved player state; autoPlay is passed through
     * for each load.
     */
    fun load(items: List<VideoData>, state: PlayerState?, autoPlay: Boolean)
    fun getPlayerState(): PlayerState?

    /**
     * Seek to a particular position.
     */
    fun seekTo(position: Int)

    /**
     * Observe play pause events
     */
    fun observePlaying(): Flow<Boolean>

    /**
     * Stop and release the player
     */
    fun release()

    /**
     * Factory interface to create appropriate AppPlayer instances according to config.
     */
    interface Factory {
        // Config is a Poko class, so two configs with the same loopVideos compare equal.
        fun create(config: Config):  AppPlayer

        /**
         * Common configuration used by users of this class
         */
        @Poko
        class Config(
            val loopVideos: Boolean = false
        )
    }
}
