package com.sydalin.garrotec.shared.home.meTab

/** The pages of the Me tab; page index 0 is PROFILE, 1 is ACTIVITY. */
enum class MeTabs {
    PROFILE,
    ACTIVITY
}
