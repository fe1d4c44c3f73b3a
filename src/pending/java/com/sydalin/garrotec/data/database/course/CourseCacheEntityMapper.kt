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
        // Field-by-field copy. A field added to Course or CourseCacheEntity must be mapped here
        // and in toCacheEntity, or it is lost on a round trip.
        return Course().apply {
            id = entity.id
            title = entity.title
            artists = entity.artists
            displayName = entity.displayName
            journeyTitle = entity.journeyTitle
            courseCategory = entity.courseCategory
            courseSubCategory = entity.courseSubCategory
            traditionId = entity.traditionId
        }
    }

    /**
     * Convert Course model to CourseCacheEntity
     */
    fun toCacheEntity(model: Course): CourseCacheEntity {
        // Mirrors toCourse. Keep both in step so the cache round trip loses no fields.
        return CourseCacheEntity(
            id = model.id,
            title = model.title,
            artists = model.artists,
            displayName = model.displayName,
            journeyTitle = model.journeyTitle,
            courseCategory = model.courseCategory,
            courseSubCategory = model.courseSubCategory,
            traditionId = model.traditionId
        )
    }
}
