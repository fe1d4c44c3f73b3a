/*
 * Immutable record of an uploaded song; every field, including remarks, is required and non-null.
 */
package com.sydalin.garrotec.shared.song.domain

data class UserUploadedSongs(
    val status: SongStatus,
    val duration: Int,
    val remarks: String,
    val title: String,
    val uid: String
)
