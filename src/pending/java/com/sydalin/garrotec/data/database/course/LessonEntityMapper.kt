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
        // Field-by-field copy. courseId keeps LessonModel's default here; use
        // toLessonModelForCourse to set it.
        return LessonModel(
            lessonId = entity.getId(),
            moduleId = entity.getModuleId(),
            title = entity.getTitle(),
            description = entity.getDescription(),
            lessonType = entity.getLessonType(),
            youtubeUrl = entity.getYoutubeUrl(),
            raga = entity.getRaga(),
            audioUrls = entity.getParentShrutiList(),
            media = entity.getMediaList(),
            backingTracks = entity.isWarmup()
        )
    }

    /**
     * Convert internal Lesson (legacy) to domain LessonModel with courseId
     */
    fun toLessonModelForCourse(entity: Lesson, courseId: String): LessonModel {
        // Same mapping as toLessonModel, plus courseId. A field change must be made in both
        // methods.
        return LessonModel(
            lessonId = entity.getId(),
            moduleId = entity.getModuleId(),
            title = entity.getTitle(),
            description = entity.getDescription(),
            lessonType = entity.getLessonType(),
            youtubeUrl = entity.getYoutubeUrl(),
            raga = entity.getRaga(),
            audioUrls = entity.getParentShrutiList(),
            media = entity.getMediaList(),
            backingTracks = entity.isWarmup(),
            courseId = courseId,
        )
    }
}
