package com.sydalin.garrotec.shared.song.domain

/**
 * Optional fields default to null, beatsPerMeasure defaults to 4 and lessonSource to "garrotec" when
 * omitted.
 */
data class LessonDetails(
    val uid: String,
    val medias: String?,
    val shrutis: List<*>,
    val parentFemaleShrutis: String?,
    val parentShrutis: List<String>,
    val lessonType: String?,
    val title: String?,
    val parentMaleShrutis: String?,
    val description: String?,
    val bpm: Double,
    val youtubeUrl: String? = null,
    val imageUrl: String? = null,
    val timestamps: List<Double>? = null,
    val checklistData: String? = null,
    val beatsPerMeasure: Int = 4,
    val lessonSource: String = "garrotec"
)
