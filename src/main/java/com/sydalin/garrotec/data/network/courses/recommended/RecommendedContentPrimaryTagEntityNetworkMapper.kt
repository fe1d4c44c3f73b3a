/*
 * Converts one recommended-content tag entry into the domain PrimaryTagsModel.
 */
package com.sydalin.garrotec.data.network.courses.recommended

import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel

/**
 * Holds no state, so one instance can map every entry of either the primaryTags or the
 * otherPrimaryTags list.
 */
class RecommendedContentPrimaryTagEntityNetworkMapper {

    /**
     * uid, label, order and contentType pass through unchanged.
     */
    fun map(entity: GetRecommendedContentData.PrimaryTags) : PrimaryTagsModel
        = PrimaryTagsModel(
            uid = entity.uid,
            label = entity.label,
            order = entity.order,
            contentType = entity.contentType
        )

}
