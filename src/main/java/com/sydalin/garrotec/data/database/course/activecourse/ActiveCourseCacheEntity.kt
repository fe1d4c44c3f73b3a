package com.sydalin.garrotec.data.database.course.activecourse

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity bound to the active_courses table: one course the user is taking, with its progress
 * and the practice item to resume.
 */
@Entity(tableName = "active_courses")
class ActiveCourseCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id") var id: String,
    @ColumnInfo(name = "course_progress") var courseProgress: Double,
    @ColumnInfo(name = "course_title") var courseTitle: String?,
    @ColumnInfo(name = "is_completed") var isCompleted: Boolean,
    @ColumnInfo(name = "is_course_without_journey") var isCourseWithoutJourney: Boolean?,
    @ColumnInfo(name = "active_practice_item_name") var activePracticeItemName: String?,
    @ColumnInfo(name = "active_practice_module_id") var activePracticeModuleId: String?,
    @ColumnInfo(name = "journey_id") var journeyId: String?,
    @ColumnInfo(name = "last_practice_time") var lastPracticeTime: String?,
    @ColumnInfo(name = "is_practicing_course") var isPracticingCourse: Boolean,
    @ColumnInfo(name = "active_item_progress") var activeItemProgress: Double?,
    @ColumnInfo(name = "thumbnail_url") var thumbnailUrl: String?,
    @ColumnInfo(name = "overlay_url") var overlayUrl: String?,
    @ColumnInfo(name = "active_practice_item_title") var activePracticeItemTitle: String?,
    @ColumnInfo(name = "teachers_catalog") var teachersCatalog: Boolean,
    @ColumnInfo(name = "is_hidden") var isHidden: Boolean
)
