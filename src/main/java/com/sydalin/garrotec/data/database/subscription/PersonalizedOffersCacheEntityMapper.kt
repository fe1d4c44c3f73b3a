package com.sydalin.garrotec.data.database.subscription

import com.sydalin.garrotec.domain.model.subscription.PersonalizedOfferModel

class PersonalizedOffersCacheEntityMapper {

    // Function to convert PersonalizedOffersCacheEntity to PersonalizedOfferModel
    fun toModel(entity: PersonalizedOffersCacheEntity): PersonalizedOfferModel {
        // Fields map one-to-one; expiryDate is passed by name after three positional
        // arguments.
        return PersonalizedOfferModel(
            entity.originalPlan,
            entity.offerPlan, entity.offerCopy, expiryDate = entity.discountPercent
        )
    }

}
