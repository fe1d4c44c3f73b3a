package com.sydalin.garrotec.shared.userProgress.domain

/**
 * A course the user saved, as the course tiles show it: id, title and thumbnail.
 */
data class SavedCourse(
    val courseId: String,
    val title: String,
    val thumbnailUrl: String,
)
