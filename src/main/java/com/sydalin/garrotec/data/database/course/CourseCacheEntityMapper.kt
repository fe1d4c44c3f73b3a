package com.sydalin.garrotec.data.database.course

import com.sydalin.garrotec.legacy.internal.Course

/**
 * Mapper to convert between CourseCacheEntity and Course model object
 */
class CourseCacheEntityMapper {

    /**
     * Convert CourseCacheEntity to Course model
     */
    fun toCourse(entity: CourseCacheEntity): Course {
        // Field-by-field copy: tags holds displayName, timeStamp holds updateTimeStamp and category
        // holds courseCategory. A field added on either side must be mapped here and in
        // toCacheEntity, or it is lost on a round trip.
        return Course().apply {
            id = entity.courseId
            title = entity.title
            artists = entity.artists
            displayName = entity.tags
            updateTimeStamp = entity.timeStamp
            courseCategory = entity.category
            traditionId = entity.traditionId
        }
    }

    /**
     * Convert Course model to CourseCacheEntity
     */
    fun toCacheEntity(model: Course): CourseCacheEntity {
        // Mirrors toCourse. Keep both in step so the cache round trip loses no fields.
        return CourseCacheEntity(
            courseId = model.id,
            title = model.title,
            artists = model.artists,
            tags = model.displayName,
            timeStamp = model.updateTimeStamp,
            category = model.courseCategory,
            traditionId = model.traditionId
        )
    }
}
