package com.sydalin.garrotec.data.database.course.activecourse

import androidx.room.Entity

/**
 * Room entity bound to the active_courses table.
 */
@Entity(tableName = "active_courses")
class ActiveCourseCacheEntity
