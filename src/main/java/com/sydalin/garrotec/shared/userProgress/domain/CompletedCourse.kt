package com.sydalin.garrotec.shared.userProgress.domain

/**
 * A course the user completed, as the course tiles show it: id, title and thumbnail.
 */
data class CompletedCourse(
    val courseId: String,
    val title: String,
    val thumbnailUrl: String,
)
