package com.sydalin.garrotec.ui.features.sessions

/**
 * Tracks the state of our player. Whether it is playing or not.
 * playingIndex - index of the content currently playing in the player.
 * state - whether the player is playing or not.
 */
data class SessionsPlayerState(val state: SessionsPlayerOperation = SessionsPlayerOperation.Pause,
                               val playingIndex: Int? = null
)
