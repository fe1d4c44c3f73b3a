/*
 * Result of a redemption: message fields, the remaining balance credit with its currency and
 * symbol, and the list of RedeemOption entries, which is null when absent.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class RedeemUserRewardsResponse(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("message_code")
    val messageCode: Int? = null,

    @SerializedName("balance_credit")
    val balanceCredit: Int? = null,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("currency_symbol")
    val currencySymbol: String? = null,

    @SerializedName("redeem_options")
    val redeemOptions: List<RedeemOption>? = null
)
