/*
 * Copies the four tag fields one to one between PrimaryTagsCacheEntity and PrimaryTagsModel in
 * both directions, so a round trip leaves every value unchanged.
 */
package com.sydalin.garrotec.data.database.recommended_content

import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel

class PrimaryTagsCacheEntityMapper {
    fun mapFromEntity(entity: PrimaryTagsCacheEntity): PrimaryTagsModel {

        return PrimaryTagsModel(
            uid = entity.uid,
            label = entity.label,
            order = entity.order,
            contentType = entity.contentType
        )
    }

    /**
     * A new tag field must be added here, in mapFromEntity and in the entity, or it is dropped
     * when the tag is cached.
     */
    fun mapToEntity(model: PrimaryTagsModel): PrimaryTagsCacheEntity {
        return PrimaryTagsCacheEntity(
            uid = model.uid,
            label = model.label,
            order = model.order,
            contentType = model.contentType
        )
    }
}
