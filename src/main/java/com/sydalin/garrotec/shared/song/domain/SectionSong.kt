/*
 * Pairs a Section with a mutable ArrayList, so equality and hashCode change when the list changes.
 */
package com.sydalin.garrotec.shared.song.domain

data class SectionSong(
    val section: Section,
    val songs:  ArrayList<Song>
)
