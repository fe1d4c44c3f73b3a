package com.sydalin.garrotec.shared.onboarding.ui

/** The two pages of the onboarding info screen. */
enum class OnBoardingInfoPage {
    PAGE1,
    PAGE2
}
