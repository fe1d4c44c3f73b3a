/*
 * Sealed set of UI actions: seven stateless singletons request navigation or a refresh, and one
 * data class carries an item index.
 */
package com.sydalin.garrotec.ui.features.sessions

/**
 * Defines all possible actions raised by the User from UI.
 */
sealed class SessionsAction{
    object RefreshGettingStartSection: SessionsAction()
    object OpenInAppReviewPopup: SessionsAction()
    object OpenHelloGarrotec: SessionsAction()
    object OpenProfileTab: SessionsAction()
    object OpenHelpAndSupport: SessionsAction()
    object OpenCourseTab: SessionsAction()
    object OpenSongsTab: SessionsAction()
    /**
     * The private constructor means instances come only from of(), and data-class equality
     * compares index, so two actions with one index are equal.
     */
    data class playPausePlayer private constructor(val index: Int): SessionsAction() {
        companion object {
            fun of(index: Int): playPausePlayer = playPausePlayer(index)
        }
    }
}
