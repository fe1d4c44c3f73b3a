/*
 * Pairs the credit balance and currency with the redeem options. All four are required arguments,
 * but each may be null.
 */
package com.sydalin.garrotec.domain.model.rewards

data class RedeemResponseModel(
    val balanceCredit: Int?,
    val currency: String?,
    val currencySymbol: String?,
    val redeemOptions: List<RedeemOptionModel>?
)
