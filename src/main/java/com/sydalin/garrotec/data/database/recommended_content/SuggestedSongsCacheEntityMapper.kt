/*
 * Converts suggested song rows to SongModel and back. The model's contentId is written to two
 * columns, and null URLs are replaced with empty strings.
 */
package com.sydalin.garrotec.data.database.recommended_content

import com.sydalin.garrotec.domain.model.recommended_content.SongModel

class SuggestedSongsCacheEntityMapper {
    fun mapFromEntity(entity: SuggestedSongsCacheEntity): SongModel {

        // contentId is read from course_id, not content_id. After mapToEntity both columns hold
        // the same id, so the value comes back unchanged.
        return SongModel(
            contentId = entity.courseId,
            songId = entity.songId,
            title = entity.title,
            contentType = entity.contentType,
            order = entity.order,
            thumbnailUrl = entity.thumbnailUrl,
            primaryTag = entity.primaryTag,
            similarity = entity.similarity,
            overlayUrl = entity.overlayUrl,
            shareUrl = entity.shareUrl,
            tagsString = entity.tagString,
            hasCourseTypeVariant = entity.hasCourseTypeVariant
        )
    }

    /**
     * Example: a model with contentId "c1" and a null shareUrl becomes a row with content_id "c1",
     * course_id "c1" and share_url "". Mapping back gives contentId "c1" and shareUrl "".
     */
    fun mapToEntity(model: SongModel): SuggestedSongsCacheEntity {
        return SuggestedSongsCacheEntity(
            contentId = model.contentId,
            songId = model.songId,
            courseId = model.contentId,
            title = model.title,
            contentType = model.contentType,
            order = model.order,
            thumbnailUrl = model.thumbnailUrl,
            primaryTag = model.primaryTag,
            similarity = model.similarity,
            overlayUrl = model.overlayUrl.orEmpty(),
            shareUrl = model.shareUrl.orEmpty(),
            tagString = model.tagsString,
            hasCourseTypeVariant = model.hasCourseTypeVariant
        )
    }
}
