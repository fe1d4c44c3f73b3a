package com.sydalin.garrotec.shared.home.meTab

/** The achievements the Me tab counts: claps earned and joy days. */
enum class AchievementsType {
    CLAPS,
    JOY_DAYS
}
