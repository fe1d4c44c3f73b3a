/*
 * Converts suggested course rows to legacy Course objects and back, renaming fields on the way.
 */
package com.sydalin.garrotec.data.database.recommended_content

import com.sydalin.garrotec.legacy.internal.Course

class SuggestedCourseListCacheEntityMapper {
    /**
     * Builds an empty Course and sets its fields. contentType goes to type, thumbnailUrl to
     * imageUrl, primaryTag to tags, similarity to rating and overlayUrl to previewUrl.
     */
    fun mapFromEntity(entity: SuggestedCourseListCacheEntity): Course {

        return Course().apply {
            this.id = entity.courseId
            this.title = entity.title
            this.type = entity.contentType
            this.order = entity.order
            this.imageUrl = entity.thumbnailUrl
            this.tags = entity.primaryTag
            this.rating = entity.similarity
            this.previewUrl = entity.overlayUrl
        }
    }

    /**
     * Uses the same pairing in reverse. A null previewUrl is stored as an empty string, so it
     * reads back as "" rather than null.
     */
    fun mapToEntity(model: Course): SuggestedCourseListCacheEntity {
        return SuggestedCourseListCacheEntity(
            courseId = model.id,
            title = model.title,
            contentType = model.type,
            order = model.order,
            thumbnailUrl = model.imageUrl,
            primaryTag = model.tags,
            similarity = model.rating,
            overlayUrl = model.previewUrl.orEmpty()
        )
    }
}
