/*
 * Lesson record in which audioLength is required while bpm, gender and the shruti fields may be
 * null.
 */
package com.sydalin.garrotec.shared.song.domain

/**
 * voiceMetrics is an untyped LinkedHashMap, so readers must cast its entries; insertion order is
 * kept.
 */
data class SongLesson(
    val id: String,
    val title: String,
    val sourceFile: String,
    val status: String,
    val remarks: String?,
    val lessonType: String?,
    val parentShruti: String?,
    val gender: String?,
    val bpm: Double?,
    val allowedShrutis: List<String>?,
    val audioLength: Double,
    val voiceMetrics: LinkedHashMap<*, *>
)
