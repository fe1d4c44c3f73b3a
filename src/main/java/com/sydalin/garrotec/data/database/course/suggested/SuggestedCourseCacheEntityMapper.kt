/*
 * Copies a suggested-course row onto a new legacy Course and back, with no state between calls.
 */
package com.sydalin.garrotec.data.database.course.suggested

import com.sydalin.garrotec.legacy.internal.Course

class SuggestedCourseCacheEntityMapper {
    fun toCourse(entity: SuggestedCourseCacheEntity): Course = Course().apply {
        id = entity.courseId
        title = entity.title
        artists = entity.artists
        // The tags column holds Course.displayName and categoryName holds courseSubCategory, and
        // toEntity maps them back the same way.
        displayName = entity.tags
        updateTimeStamp = entity.timeStamp
        courseCategory = entity.category
        courseSubCategory = entity.categoryName
        traditionId = entity.traditionId
    }

    /**
     * courseId, title and category are non-null in the entity, so the matching Course fields must
     * not be null here.
     */
    fun toEntity(model: Course): SuggestedCourseCacheEntity = SuggestedCourseCacheEntity(
        courseId = model.id,
        title = model.title,
        artists = model.artists,
        tags = model.displayName,
        timeStamp = model.updateTimeStamp,
        category = model.courseCategory,
        categoryName = model.courseSubCategory,
        traditionId = model.traditionId
    )
}
