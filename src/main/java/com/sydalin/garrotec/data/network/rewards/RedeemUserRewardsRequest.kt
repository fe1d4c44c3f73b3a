/*
 * Body for redeeming rewards: userId, redeemType and locale must all be given, while platform
 * defaults to "android".
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class RedeemUserRewardsRequest (
    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("platform")
    private val platform: String = "android",

    @SerializedName("redeem_type")
    private var redeemType: String,

    @SerializedName("locale")
    private var locale: String
)
