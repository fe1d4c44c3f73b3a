package com.sydalin.garrotec.shared.home

/**
 * The tabs of the home screen's bottom bar, in the order they show; tabName is the tab's route.
 */
enum class HomeScreenTabs(val tabName: String) {
    PRACTICE("practice"),
    LEARN("learn"),
    SONG("song"),
    ME("me")
}
