/*
 * Domain model of one live-class offering, with every field nullable.
 */
package com.sydalin.garrotec.shared.liveClasses.domain

/**
 * availableCountries, isInterested and isEnrolled are var and can be reassigned after
 * construction; both flags default to false but still accept null.
 */
data class LiveClasses(
    val active: Boolean?,
    val batchSize: Int?,
    val classDurationMinutes: Int?,
    val classesPerMonth: Int?,
    val id: String?,
    val institute: String?,
    val instituteDescription: String?,
    val instituteName: String?,
    val instituteThumbnail: String?,
    val introVideoYoutubeLink: String?,
    val learningPoints: List<String>?,
    val teachers: List<Teacher>?,
    val thumbnail: String?,
    val title: String?,
    var availableCountries: List<Country>?,
    var isInterested: Boolean? = false,
    var isEnrolled: Boolean? = false
)
