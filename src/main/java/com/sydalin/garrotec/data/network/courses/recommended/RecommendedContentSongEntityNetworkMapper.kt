/*
 * Converts one recommended song item into the domain SongModel and flattens its tag list into a
 * string.
 */
package com.sydalin.garrotec.data.network.courses.recommended

import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.ui.Utils

class RecommendedContentSongEntityNetworkMapper {
    /**
     * Fields copy across by name except tags, which Utils.tagsToString turns into tagsString. The
     * unnamed null is allowed because it sits in SongModel's tenth parameter position, right after
     * overlayUrl.
     */
    fun map(entity: GetRecommendedContentData.Songs) : SongModel
        = SongModel(
            contentId = entity.contentId,
            songId = entity.songId,
            title = entity.title,
            contentType = entity.contentType,
            order = entity.order,
            thumbnailUrl = entity.thumbnailUrl,
            primaryTag = entity.primaryTag,
            similarity = entity.similarity,
            overlayUrl = entity.overlayUrl,
            null,
            tagsString = Utils.tagsToString(entity.tags),
            hasCourseTypeVariant = entity.hasCourseTypeVariant
        )
}
