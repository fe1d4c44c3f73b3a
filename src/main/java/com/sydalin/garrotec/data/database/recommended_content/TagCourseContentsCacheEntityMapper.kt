/*
 * Converts cached tag-content rows to and from Course objects; toEntity passes its values in the
 * same field order that toCourse reads them back.
 */
package com.sydalin.garrotec.data.database.recommended_content

import com.sydalin.garrotec.legacy.internal.Course

class TagCourseContentsCacheEntityMapper {

    /**
     * Builds a blank Course and copies each column onto it. Several fields change name on the way:
     * songId becomes trailerUrl, similarity becomes rating, isFeatured becomes isDownloaded and
     * isLocked becomes isAvailable.
     */
    fun toCourse(entity: TagContentsCacheEntity): Course {
        val course = Course()
        course.id = entity.contentId
        course.trailerUrl = entity.songId
        course.title = entity.title
        course.type = entity.contentType
        course.imageUrl = entity.thumbnailUrl
        course.tags = entity.primaryTag
        course.rating = entity.similarity
        course.overlayUrl = entity.overlayUrl
        course.order = entity.order
        course.tagId = entity.tagId
        course.tagName = entity.tagName
        course.isDownloaded = entity.isFeatured
        course.isAvailable = entity.isLocked
        return course
    }

    // Function to convert Course to TagContentsCacheEntity
    fun toEntity(model: Course): TagContentsCacheEntity {
        // Default overlayUrl to an empty string if it is null
        if (model.overlayUrl == null) {
            // The default is written into the caller's Course, so the model passed in still holds
            // the empty string after the call.
            model.overlayUrl = ""
        }

        // Default trailerUrl to an empty string if it is null
        if (model.trailerUrl == null) {
            model.trailerUrl = ""
        }
        // Arguments are positional and follow the field order of toCourse, so adding or moving a
        // column means changing both methods together.
        return TagContentsCacheEntity(
            model.id,
            model.trailerUrl,
            model.title,
            model.type,
            model.imageUrl,
            model.tags,
            model.rating,
            model.overlayUrl,
            model.order,
            model.tagId,
            model.tagName,
            model.isDownloaded,
            model.isAvailable
        )
    }

}
