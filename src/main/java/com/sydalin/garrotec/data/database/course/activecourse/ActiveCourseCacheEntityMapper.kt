/*
 * Converts between a row of the active-course cache and the legacy CoursePojo model in both
 * directions. toCoursePojo builds a fresh CoursePojo and copies each entity field onto it, and
 * toEntity does the reverse through the entity constructor. The mapper holds no state, so the
 * calls can be made in any order.
 */
package com.sydalin.garrotec.data.database.course.activecourse

import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo

class ActiveCourseCacheEntityMapper {
    fun toCoursePojo(entity: ActiveCourseCacheEntity): CoursePojo = CoursePojo().apply {
        completed = entity.isCompleted
        activePracticeItem = entity.activePracticeItemName
        activePracticeModuleId = entity.activePracticeModuleId
        courseOnly = entity.isCourseWithoutJourney
        journeyId = entity.journeyId
        courseTitle = entity.courseTitle
        setCourseProgress(entity.courseProgress)
        // The entity's id lands in associated_course_id, and toEntity reads it back as id, so a
        // round trip keeps the row's identity.
        associated_course_id = entity.id
        latestPracticeTime = entity.lastPracticeTime
        practicingCourse = entity.isPracticingCourse
        activeitemprogress = entity.activeItemProgress
        thumbnailUrl = entity.thumbnailUrl
        overlayUrl = entity.overlayUrl
        activePracticeItemTitle = entity.activePracticeItemTitle
        teachersCatalog = entity.teachersCatalog
        hidden = entity.isHidden
    }

    /**
     * Each field set in toCoursePojo is read back here, so a new column needs edits in both
     * methods.
     */
    fun toEntity(model: CoursePojo): ActiveCourseCacheEntity = ActiveCourseCacheEntity(
        id = model.associated_course_id,
        courseProgress = model.courseProgress.toDouble(),

        courseTitle = model.courseTitle,
        isCompleted = model.completed,

        isCourseWithoutJourney = model.courseOnly,
        activePracticeItemName = model.activePracticeItem,

        activePracticeModuleId = model.activePracticeModuleId,
        journeyId = model.journeyId,

        lastPracticeTime = model.latestPracticeTime,
        isPracticingCourse = model.practicingCourse,
        activeItemProgress = model.activeitemprogress,

        thumbnailUrl = model.thumbnailUrl,
        overlayUrl = model.overlayUrl,
        activePracticeItemTitle = model.activePracticeItemTitle,
        teachersCatalog = model.teachersCatalog,
        isHidden = model.hidden
    )
}
