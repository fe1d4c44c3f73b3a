/*
 * Holds one personalized offer: two plan names, the offer copy and an Int expiry, all mutable.
 */
package com.sydalin.garrotec.domain.model.subscription

data class PersonalizedOfferModel(
    var originalPlan: String,
    var offerPlan: String,
    var offerCopy: String,
    var expiryDate: Int
)
