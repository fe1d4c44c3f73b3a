/*
 * Converts a network MyRedemption into the domain MyRedemptionModel by copying all seven fields
 * unchanged, nulls included. A field added to either class must also be copied here.
 */
package com.sydalin.garrotec.data.network.rewards

import com.sydalin.garrotec.domain.model.rewards.MyRedemptionModel

class MyRedemptionEntityNetworkMapper {
    fun toModel(entity: MyRedemption): MyRedemptionModel{

        return MyRedemptionModel(
            type = entity.type,
            totalPracticeMins = entity.totalPracticeMins,
            availablePracticeMins = entity.availablePracticeMins,
            validTill = entity.validTill,
            isActive = entity.isActive,
            total = entity.total,
            imageUrl = entity.imageUrl
        )
    }
}
