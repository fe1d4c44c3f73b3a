package com.sydalin.garrotec.ui.features.practice

import com.calvotor.audioiolib.interfaces.PlaybackInfoProvider

class YoutubePlayerTimer : PlaybackInfoProvider {
    /** current state of the youtube player  */
    private var state = YoutubePlayerState.PAUSED

    /** the system time when the track started playing  */
    private var startTimeMillis: Long = 0

    /** Total time in milliseconds the YouTube player spent showing the buffering spinner. */
    private var bufferedMillis = 0

    /** Total time in milliseconds the YouTube player spent paused. */
    private var pausedMillis = 0

    /** the current time in the track  */
    private var trackTime = 0

    // Are we currently playing the audio?
    override fun isPlaying(): Boolean = state == YoutubePlayerState.PLAYING

    /**
     * Reading this getter also stores the result in trackTime, so the last value computed while
     * playing is the one returned later.
     */
    override fun getCurrentTime(): Int =
            if (state == YoutubePlayerState.PLAYING) {
                // Only update the current time if the player is actually playing
                // Otherwise, the timer continues to increment even after the YouTube player has paused.
                val track = System.currentTimeMillis()
                trackTime = (track - (startTimeMillis - bufferedMillis - pausedMillis)).toInt()
                trackTime
            } else {
                // Else, return the old value; timer shouldn't continue.
                trackTime
            }

    /**
     * Only PLAYING moves the clock; the other states all hold currentTime still.
     */
    private enum class YoutubePlayerState {
        PAUSED, PLAYING, BUFFERING, STOPPED
    }
}
