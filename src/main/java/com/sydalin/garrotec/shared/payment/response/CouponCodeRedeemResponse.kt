/*
 * Models a coupon redeem reply: message_code is required, and the nested data object decodes into
 * CouponDiscountData or stays null when absent.
 */
package com.sydalin.garrotec.shared.payment.response

import com.sydalin.garrotec.shared.payment.data.CouponDiscountData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponCodeRedeemResponse (

    @SerialName("message_code")
    val messageCode: Int,

    @SerialName("data")
    val couponDiscountData: CouponDiscountData? = null
)
