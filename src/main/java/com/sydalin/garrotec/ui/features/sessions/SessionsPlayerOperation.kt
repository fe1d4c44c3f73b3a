package com.sydalin.garrotec.ui.features.sessions

/**
 * Defines different states of the media player.
 */
sealed class SessionsPlayerOperation{
    /**
     * Play and Pause are the only operations; SessionsPlayerState starts at Pause.
     */
    object Play: SessionsPlayerOperation()
    object Pause: SessionsPlayerOperation()
}
