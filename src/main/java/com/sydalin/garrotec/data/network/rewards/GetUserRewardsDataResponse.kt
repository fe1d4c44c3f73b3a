/*
 * Rewards data response: a message, a message code and a RewardsData payload, each null when
 * absent.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class GetUserRewardsDataResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("message_code")
    val messageCode: Int? = null,
    @SerializedName("data")
    val data: RewardsData? = null
)
