package com.sydalin.garrotec.data.database.course.fav_course

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One favourite course as cached in fav_courses; FavouriteCoursesCacheEntityMapper pairs each
 * column with a Course field.
 */
@Entity(tableName = "fav_courses")
data class FavouriteCoursesCacheEntity(
    @PrimaryKey val id: String,
    val journeyTitle: String?,
    val title: String?,
    val artists: String?,
    val isLocked: Boolean,
    val imageUrl: String?,
    val previewUrl: String?,
    val isDownloaded: Boolean
)
