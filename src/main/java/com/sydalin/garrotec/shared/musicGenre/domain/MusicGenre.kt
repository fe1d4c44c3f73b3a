/*
 * Domain genre whose selected flag is a var, so it can be changed on an existing instance.
 */
package com.sydalin.garrotec.shared.musicGenre.domain

data class MusicGenre(
    val id: String,
    val thumbnailUrl: String,
    val title: String,
    val orderNo: Int,
    var selected: Boolean
)
