/*
 * Snapshot of the checklist, where true means pending; the defaults match a fresh start with
 * progress 10.
 */
package com.sydalin.garrotec.shared.onboarding.gettingStarted

data class SessionsGettingStartedState(
    val showGettingStartedScreen: Boolean = true,
    val showProfileScreen: Boolean = true,
    val showLearnCoursesTab: Boolean = true,
    val showCoursesLink: Boolean = true,
    val showHelloGarrotecLink: Boolean = true,
    val progress: Int = 10
)
