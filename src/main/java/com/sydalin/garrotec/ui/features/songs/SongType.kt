package com.sydalin.garrotec.ui.features.songs

/**
 * Where a song of the songs tab comes from: the user's own upload or the app's catalogue. It picks
 * the lesson loader and the practice type.
 */
enum class SongType {
    USER_UPLOADED,
    GARROTEC_ORIGINAL
}
