package com.sydalin.garrotec.data.database.course.completed

import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo

class CompletedCourseCacheEntityMapper {
    fun toCoursePojo(entity: CompletedCourseCacheEntity): CoursePojo = CoursePojo().apply {
        completed = entity.completed
        activePracticeItem = entity.activePracticeItem
        activePracticeModuleId = entity.activePracticeModuleId
        courseOnly = entity.courseOnly
        journeyId = entity.journeyId
        courseTitle = entity.courseTitle
        courseProgress = entity.courseProgress
        associated_course_id = entity.associated_course_id
        latestPracticeTime = entity.latestPracticeTime
        practicingCourse = entity.practicingCourse
        activeitemprogress = entity.activeitemprogress
        thumbnailUrl = entity.thumbnailUrl
        overlayUrl = entity.overlayUrl
        hidden = entity.hidden
    }

    fun toEntity(model: CoursePojo): CompletedCourseCacheEntity = CompletedCourseCacheEntity(
        associated_course_id = model.associated_course_id,
        courseProgress = model.courseProgress.toDouble(),

        courseTitle = model.courseTitle,
        completed = model.completed,

        courseOnly = model.courseOnly,
        activePracticeItem = model.activePracticeItem,

        activePracticeModuleId = model.activePracticeModuleId,
        journeyId = model.journeyId,

        latestPracticeTime = model.latestPracticeTime,
        practicingCourse = model.practicingCourse,
        activeitemprogress = model.activeitemprogress,

        thumbnailUrl = model.thumbnailUrl,
        overlayUrl = model.overlayUrl,
        activePracticeItemTitle = model.activePracticeItemTitle,
        hidden = model.hidden
    )
}
