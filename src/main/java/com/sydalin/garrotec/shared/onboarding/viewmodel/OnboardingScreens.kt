package com.sydalin.garrotec.shared.onboarding.viewmodel

/**
 * The onboarding steps. tabName is the step's route in OnboardingNavGraph and the value the splash
 * hands OnBoardingInfoActivity as "start_destination"; HOME has no route and ends onboarding.
 */
enum class OnboardingScreens(val tabName: String) {
    LANGUAGE("language"),
    INFO("info"),
    LOGIN("login"),
    NAME("name"),
    MUSIC_STYLE("music_style"),
    HOME("home")
}
