/*
 * Converts one sub-topic from the network into a music-interest model, defaulting missing text to
 * empty and a missing count to zero.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.sydalin.garrotec.domain.model.MusicInterestModel

class MusicInterestMapper {

    fun map(entity: SubTopic): MusicInterestModel {
        val uid = entity.uid
            ?: ""
        val title = entity.title
            ?: ""
        val thumbnailUrl = entity.thumbnailUrl
            ?: ""
        val tagConnectionsCount = entity.tagConnectionsCount
            ?: 0
        // Every mapped topic starts unselected, regardless of the source data.
        return MusicInterestModel (
            id = uid,
            title = title,
            url = thumbnailUrl,
            isSelected = false,
            tagConnectionsCount = tagConnectionsCount
        )
    }
}
