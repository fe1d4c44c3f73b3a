/*
 * One redemption choice offered to the user: type, balance, quantity, disabled flag, multiplier,
 * required points and an image link. Every field is nullable; multiplier is a Float while the
 * point counts are Ints.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class RedeemOption (

    @SerializedName("redeem_type")
    val redeemType: String? = null,

    @SerializedName("balance")
    val balance: Int? = null,

    @SerializedName("redeem_quantity")
    val redeemQuantity: Int? = null,

    @SerializedName("is_disabled")
    val isDisabled: Boolean? = null,

    @SerializedName("multiplier")
    val multiplier: Float? = null,

    @SerializedName("required_points")
    val requiredPoints: Int? = null,

    @SerializedName("redeem_option_img")
    val redeemOptionImg: String? = null


)
