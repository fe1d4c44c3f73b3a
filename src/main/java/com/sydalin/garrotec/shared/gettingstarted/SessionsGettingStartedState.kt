/*
 * Holds one immutable snapshot of the Getting Started section; the defaults show every link with
 * progress 10, which matches progress() with nothing dismissed.
 */
package com.sydalin.garrotec.shared.gettingstarted

data class SessionsGettingStartedState(
    val showGettingStartedScreen: Boolean = true,
    val showProfileScreen: Boolean = true,
    val showLearnCoursesTab: Boolean = true,
    val showCoursesLink: Boolean = true,
    val showHelloGarrotecLink: Boolean = true,
    val progress: Int = 10
)
