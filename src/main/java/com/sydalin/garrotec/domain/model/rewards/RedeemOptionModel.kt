/*
 * Immutable record of one redeem option. Every property is nullable and defaults to null.
 */
package com.sydalin.garrotec.domain.model.rewards

data class RedeemOptionModel(
    val redeemType: String? = null,
    val balance: Int? = null,
    val redeemQuantity: Int? = null,
    val isDisabled: Boolean? = null,
    val multiplier: Float? = null,
    val requiredPoints: Int? = null,
    val imgUrl: String? = null
)
