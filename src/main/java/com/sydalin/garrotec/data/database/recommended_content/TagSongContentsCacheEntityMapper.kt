/*
 * Converts cached tag-content rows to and from SongModel, using the same entity as the course
 * mapper but a different set of model fields.
 */
package com.sydalin.garrotec.data.database.recommended_content

import com.sydalin.garrotec.domain.model.recommended_content.SongModel

class TagSongContentsCacheEntityMapper {

    /**
     * Positional arguments put order fifth, ahead of thumbnailUrl. The tenth argument is always an
     * empty string, and isLocked is handed on as hasCourseTypeVariant.
     */
    fun toSongModel(entity: TagContentsCacheEntity): SongModel {
        return SongModel(
            entity.contentId,
            entity.songId,
            entity.title,
            entity.contentType,
            entity.order,
            entity.thumbnailUrl,
            entity.primaryTag,
            entity.similarity,
            entity.overlayUrl,
            "",
            hasCourseTypeVariant = entity.isLocked,
            tagId = entity.tagId,
            tagName = entity.tagName
        )
    }

    // Function to convert SongModel to TagContentsCacheEntity
    fun toEntity(model: SongModel): TagContentsCacheEntity {
        // Default overlayUrl to an empty string if it is null
        val overlayUrl = model.overlayUrl ?: ""
        // The overlay default is held in a local, so the model is not changed. The twelfth
        // argument is always false, and hasCourseTypeVariant goes last, where toSongModel reads it
        // back as isLocked.
        return TagContentsCacheEntity(
            model.contentId,
            model.songId,
            model.title,
            model.contentType,
            model.thumbnailUrl,
            model.primaryTag,
            model.similarity,
            overlayUrl,
            model.order,
            model.tagId,
            model.tagName,
            false,
            model.hasCourseTypeVariant
        )
    }
}
