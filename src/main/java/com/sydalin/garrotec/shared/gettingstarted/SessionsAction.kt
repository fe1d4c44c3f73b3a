/*
 * Defines the closed set of UI actions that the Getting Started view model handles and re-emits.
 */
package com.sydalin.garrotec.shared.gettingstarted

sealed class SessionsAction {
    data object OpenPracticeTab : SessionsAction()
    data object OpenHelloGarrotec : SessionsAction()
    data object OpenMeTab : SessionsAction()
    data object OpenLearnTab : SessionsAction()
    data object RefreshGettingStartSection : SessionsAction()
}
