/*
 * Immutable song record; no field, including duration or sectionId, is validated here.
 */
package com.sydalin.garrotec.shared.song.domain

data class Song(
    val uid: String,
    val title: String,
    val thumbnailUrl: String,
    val duration: Int,
    val sectionId:String
)
