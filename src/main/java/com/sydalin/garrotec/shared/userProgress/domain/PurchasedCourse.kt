package com.sydalin.garrotec.shared.userProgress.domain

/**
 * A course the user bought, as the course tiles show it: id, title and thumbnail.
 */
data class PurchasedCourse(
    val courseId: String,
    val title: String,
    val thumbnailUrl: String,
)
