/*
 * Request body for redeeming a coupon code for a user; platform and appVersion default to
 * "android" and 1200 unless the caller passes others. The fields are private with no getters, so
 * outside code cannot read them, while Gson serializes them through reflection.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName

data class CouponCodeRedeemRequest(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("coupon_code")
    private val couponCode: String,
    @SerializedName("function")
    private val function: String,
    @SerializedName("platform")
    private val platform: String = "android",
    @SerializedName("app_version")
    private var appVersion: Int = 1200
)
