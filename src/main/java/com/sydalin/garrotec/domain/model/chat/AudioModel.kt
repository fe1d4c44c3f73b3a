/*
 * Abstract Transferable base that adds mutable playback state for audio items.
 */
package com.sydalin.garrotec.domain.model.chat

import com.sydalin.garrotec.domain.model.Transferable

abstract class AudioModel: Transferable() {
    var isPaused = false
    var playingStatus = PlayingStatus.STOPPED
    var position = 0
    var playbackTime = "00:00"
    /**
     * Subclasses inherit this fixed "audio/mp4" value unless they override it.
     */
    override fun getRemotePath(): String {
        return "audio/mp4"
    }

    enum class PlayingStatus {
        PLAYING,
        PAUSED,
        STOPPED
    }
}
