package com.sydalin.garrotec.data.database.course.completed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity bound to the completed_courses table (the schema CourseDatabase's 15→16 migration
 * builds): one finished course with its last progress and practice item.
 */
@Entity(tableName = "completed_courses")
class CompletedCourseCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id") var id: String,
    @ColumnInfo(name = "course_progress") var courseProgress: Double,
    @ColumnInfo(name = "course_title") var courseTitle: String,
    @ColumnInfo(name = "is_completed") var isCompleted: Boolean,
    @ColumnInfo(name = "active_practice_item_name") var activePracticeItemName: String,
    @ColumnInfo(name = "active_practice_module_id") var activePracticeModuleId: String?,
    @ColumnInfo(name = "last_practice_time") var lastPracticeTime: String,
    @ColumnInfo(name = "is_practicing_course") var isPracticingCourse: Boolean,
    @ColumnInfo(name = "active_item_progress") var activeItemProgress: Double?,
    @ColumnInfo(name = "thumbnail_url") var thumbnailUrl: String?,
    @ColumnInfo(name = "active_practice_item_title") var activePracticeItemTitle: String?,
    @ColumnInfo(name = "is_hidden") var isHidden: Boolean
)
