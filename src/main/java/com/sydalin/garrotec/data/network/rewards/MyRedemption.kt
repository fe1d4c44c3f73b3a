/*
 * One redemption record from the rewards history. Practice minutes are Doubles and may be
 * fractional, validTill stays a raw string, and every field is nullable because the response may
 * omit it.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class MyRedemption (
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("total_practice_mins")
    val totalPracticeMins: Double? = null,

    @SerializedName("available_practice_mins")
    val availablePracticeMins: Double? = null,

    @SerializedName("valid_till")
    val validTill: String? = null,

    @SerializedName("is_active")
    val isActive: Boolean? = null,

    @SerializedName("total")
    val total: Int? = null,


    @SerializedName("image_url")
    val imageUrl: String? = null

)
