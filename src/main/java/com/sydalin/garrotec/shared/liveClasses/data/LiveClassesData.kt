/*
 * Describes one live class offering decoded from JSON, with snake_case keys mapped through
 * SerialName; toLiveClasses turns it into the domain LiveClasses.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * availableCountries is the only non-nullable field, so a JSON null under "countries" fails
 * decoding, while null is accepted for every other field.
 */
@Serializable
data class LiveClassesData(
    val id: String?,
    val title: String?,
    val institute: String?,
    val active: Boolean?,
    @SerialName("intro_video_youtube_link")
    val introVideoYoutubeLink: String?,
    val thumbnail: String?,
    @SerialName("class_duration_minutes")
    val classDurationMinutes: Int?,
    @SerialName("classes_per_month")
    val classesPerMonth: Int?,
    @SerialName("batch_size")
    val batchSize: Int?,
    @SerialName("learning_points")
    val learningPoints: List<String>?,
    val teachers: List<TeachersData>?,
    @SerialName("countries")
    val availableCountries: List<CountryData>,
    @SerialName("institute_name")
    val instituteName: String?,
    @SerialName("institute_thumbnail")
    val instituteThumbnail: String?,
    @SerialName("institute_description")
    val instituteDescription: String?,
)
