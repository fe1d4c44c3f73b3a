/*
 * Builds a domain RedeemOptionModel from a network RedeemOption, copying each value unchanged. The
 * only rename is redeemOptionImg, which the model receives as imgUrl.
 */
package com.sydalin.garrotec.data.network.rewards

import com.sydalin.garrotec.domain.model.rewards.RedeemOptionModel

class RedeemOptionEntityNetworkMapper {
    fun toModel(entity: RedeemOption): RedeemOptionModel{

        return RedeemOptionModel(

            redeemType = entity.redeemType,
            balance = entity.balance,
            redeemQuantity = entity.redeemQuantity,
            isDisabled = entity.isDisabled,
            multiplier = entity.multiplier,
            requiredPoints = entity.requiredPoints,
            imgUrl = entity.redeemOptionImg
        )
    }
}
