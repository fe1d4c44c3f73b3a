/*
 * Maps between completed-course cache rows and CoursePojo in both directions, with no state
 * between calls. Unlike the active-course mapper, it carries no journey id, course-only flag,
 * overlay URL or teachers catalog, so those CoursePojo fields keep whatever CoursePojo() gives
 * them and toEntity drops them.
 */
package com.sydalin.garrotec.data.database.course.completed

import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo

class CompletedCourseCacheEntityMapper {
    fun toCoursePojo(entity: CompletedCourseCacheEntity): CoursePojo = CoursePojo().apply {
        completed = entity.isCompleted
        activePracticeItem = entity.activePracticeItemName
        activePracticeModuleId = entity.activePracticeModuleId
        courseTitle = entity.courseTitle
        setCourseProgress(entity.courseProgress)
        associated_course_id = entity.id
        latestPracticeTime = entity.lastPracticeTime
        practicingCourse = entity.isPracticingCourse
        activeitemprogress = entity.activeItemProgress
        thumbnailUrl = entity.thumbnailUrl
        activePracticeItemTitle = entity.activePracticeItemTitle
        hidden = entity.isHidden
    }

    /**
     * Any field added here needs a matching assignment in toCoursePojo to survive a round trip.
     */
    fun toEntity(model: CoursePojo): CompletedCourseCacheEntity = CompletedCourseCacheEntity(
        id = model.associated_course_id,
        courseProgress = model.courseProgress.toDouble(),

        courseTitle = model.courseTitle,
        isCompleted = model.completed,

        activePracticeItemName = model.activePracticeItem,

        activePracticeModuleId = model.activePracticeModuleId,

        lastPracticeTime = model.latestPracticeTime,
        isPracticingCourse = model.practicingCourse,
        activeItemProgress = model.activeitemprogress,

        thumbnailUrl = model.thumbnailUrl,
        activePracticeItemTitle = model.activePracticeItemTitle,
        isHidden = model.hidden
    )
}
