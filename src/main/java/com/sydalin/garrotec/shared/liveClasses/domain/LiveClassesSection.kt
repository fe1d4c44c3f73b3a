/*
 * Groups a list of live classes under one section title.
 */
package com.sydalin.garrotec.shared.liveClasses.domain

data class LiveClassesSection(
    val classes : List<LiveClasses>,
    val sectionTitle: String
)
