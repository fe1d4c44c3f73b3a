package com.sydalin.garrotec.data.database.course.completed

import androidx.room.Entity

/**
 * Room entity bound to the completed_courses table.
 */
@Entity(tableName = "completed_courses")
class CompletedCourseCacheEntity
