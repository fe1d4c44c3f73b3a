package com.sydalin.garrotec.shared.deepLink

/**
 * The screen a LAUNCH_ACTIVITY link opens (PARAM_TARGET_ACTIVITY). The home screen matches them by
 * position: the premium screen first, then the course and the song (which parseDeepLink turns into
 * their own destinations), then the practice, learn, songs and me tabs.
 */
enum class DeepLinkActivities(val value: String) {
    PREMIUM("premium"),
    COURSE("course"),
    SONG_PLAYER("song_player"),
    PRACTICE("sessions"),
    LEARN("courses"),
    SONGS("songs"),
    ME("me_profile")
}
