package com.sydalin.garrotec.data.network.rewards

import com.sydalin.garrotec.domain.model.rewards.MyRedemptionModel

class MyRedemptionEntityNetworkMapper {
    /**
     * Copies field by field with no defaults or checks, so nulls from the reply pass straight into
     * the model.
     */
    fun toModel(entity: MyRedemption): MyRedemptionModel{

        return MyRedemptionModel(
            type = entity.type,
            total_practice_mins =  entity.totalPracticeMins,
            available_practice_mins = entity.availablePracticeMins,
            valid_till = entity.validTill,
            is_active = entity.isActive,
            total = entity.total,
            image_url = entity.imageUrl
        )
    }
}
