package com.sydalin.garrotec.shared.onboarding.viewmodel

/**
 * The onboarding steps in the order a new user meets them; tabName is the step's route.
 */
enum class OnboardingScreens(val tabName: String) {
    LANGUAGE("language"),
    INFO("info"),
    LOGIN("login"),
    NAME("name"),
    MUSIC_STYLE("music_style"),
    HOME("home")
}
