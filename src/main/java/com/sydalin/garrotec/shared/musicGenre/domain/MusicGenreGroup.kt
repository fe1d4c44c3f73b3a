/*
 * Domain genre group that holds its genres in a mutable ArrayList, as built by toMusicGenreGroup.
 */
package com.sydalin.garrotec.shared.musicGenre.domain

data class MusicGenreGroup(
    val title: String,
    val orderNo: Int,
    val genres: ArrayList<MusicGenre>
)
