/*
 * Serializable shape of one live-classes section: a list of class entries plus a title read from
 * the JSON key section_title.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveClassesSectionData(
    val classes: List<LiveClassesData>,
    @SerialName("section_title") val sectionTitle: String
)
