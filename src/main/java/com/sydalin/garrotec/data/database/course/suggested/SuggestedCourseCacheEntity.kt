/*
 * Room row for suggested_courses.
 */
package com.sydalin.garrotec.data.database.course.suggested

import androidx.room.Entity

/**
 * The composite key stores one row per course and category, so the same courseId can appear under
 * several categories.
 */
@Entity(
    tableName = "suggested_courses",
    primaryKeys = ["courseId", "category"]
)
data class SuggestedCourseCacheEntity(
    val courseId: String,
    val title: String,
    val artists: String?,
    val tags: String?,
    val timeStamp: String?,
    var category: String,
    var categoryName: String?,
    var traditionId: String?,
) {
    companion object
}
