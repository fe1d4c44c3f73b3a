/*
 * Copies a legacy Lesson into the domain LessonModel, either as is or tagged with a course ID.
 */
package com.sydalin.garrotec.data.database.course

import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.internal.Lesson

/**
 * Mapper to convert internal Lesson to LessonModel
 */
class LessonEntityMapper {

    /**
     * Convert internal Lesson (legacy) to domain LessonModel
     */
    fun toLessonModel(entity: Lesson): LessonModel {
        // A null id or title becomes an empty string, and imageUrl, thumbnailUrl and timestamps
        // are always null. parentShrutiIds is copied into a List and stays null when absent.
        return LessonModel(
            _id = entity.id.orEmpty(),
            moduleId = entity.moduleId,
            title = entity.title.orEmpty(),
            description = entity.description,
            lessonType = entity.lessonType,
            imageUrl = null,
            youtubeUrl = entity.youtubeUrl,
            thumbnailUrl = null,
            timestamps = null,
            parentShrutisIdsArr = entity.parentShrutiIds?.toList(),
            media = entity.medias
        )
    }

    /**
     * Convert internal Lesson (legacy) to domain LessonModel with courseId
     */
    fun toLessonModelForCourse(entity: Lesson, courseId: String): LessonModel {
        // This builds the same fields as toLessonModel, so a change to the field list must be made
        // in both. It then sets courseId on the result, because courseId is not a constructor
        // argument.
        return LessonModel(
            _id = entity.id.orEmpty(),
            moduleId = entity.moduleId,
            title = entity.title.orEmpty(),
            description = entity.description,
            lessonType = entity.lessonType,
            imageUrl = null,
            youtubeUrl = entity.youtubeUrl,
            thumbnailUrl = null,
            timestamps = null,
            parentShrutisIdsArr = entity.parentShrutiIds?.toList(),
            media = entity.medias,
        ).also { it.courseId = courseId }
    }
}
