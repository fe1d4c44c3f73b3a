/*
 * Result of a coupon redemption; every parameter defaults to null, so a missing key stays null,
 * and the discount details sit under "data".
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName

data class CouponCodeRedeemResponse(
    @SerializedName("message_code")
    val messageCode: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val couponDiscountData: CouponDiscountData? = null
)
