package com.sydalin.garrotec.ui.features.sessions

/**
 * Represents the states of different UI elements.
 */
data class SessionsGettingStartedState(
    val showGettingStartedScreen: Boolean = true,
    val showProfileScreen: Boolean = true,
    val showInAppReviewPopup: Boolean = true,
    val showCoursesLink: Boolean = true,
    val showSongsLink: Boolean = true,
    val showHelloGarrotecLink: Boolean = true,
    val progress: Int = 10,
    val freeStyleToolName: String = "smart nornelin",
    /** The app language the getting-started content is shown in, lower case (e.g. "en"). */
    val languageCode: String? = null
)
