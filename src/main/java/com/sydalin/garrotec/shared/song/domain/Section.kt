/*
 * Value record for a section; orderNo is a plain Int with no range check.
 */
package com.sydalin.garrotec.shared.song.domain

data class Section(
    val sectionId: String,
    val title: String,
    val orderNo: Int
)
