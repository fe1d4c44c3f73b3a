package com.sydalin.garrotec.data.network.courses.recommended

import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel

class RecommendedContentPrimaryTagEntityNetworkMapper {

    /**
     * Renames uid to id and label to title; order and contentType pass through unchanged.
     */
    fun map(entity: GetRecommendedContentData.PrimaryTags) : PrimaryTagsModel
        = PrimaryTagsModel(
            id = entity.uid,
            title = entity.label,
            order = entity.order,
            contentType = entity.contentType
        )

}
