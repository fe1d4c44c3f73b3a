/*
 * Maps a music-style display name to its lowercase key. Null or any unlisted name falls back to
 * western.
 */
package com.sydalin.garrotec.legacy.utils

object MusicUtils {

    fun toMusicStyleKey(musicStyle :String?) : String {
        return when (musicStyle) {
            "Western Classical" -> {"western"}
            "Carnatic" -> {"carnatic"}
            "Hindustani" -> {"hindustani"}
            else -> {"western"}
        }
    }
}
