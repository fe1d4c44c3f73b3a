/*
 * Lists the navigation and refresh requests that the getting-started section sends over the view
 * model's events flow.
 */
package com.sydalin.garrotec.shared.onboarding.gettingStarted

sealed class SessionsAction {
    public data object RefreshGettingStartSection : SessionsAction()
    public data object OpenPracticeTab : SessionsAction()
    public data object OpenMeTab : SessionsAction()
    public data object OpenLearnTab : SessionsAction()
    public data object OpenHelloGarrotec : SessionsAction()

}
