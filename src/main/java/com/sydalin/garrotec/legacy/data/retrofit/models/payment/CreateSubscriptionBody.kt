/*
 * Gson body that sends email under the key uid, next to token and purchase_sku; @field: puts the
 * annotations on the backing fields that Gson reads.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateSubscriptionBody(
    @field:Expose @field:SerializedName("uid") private val email: String,
    @field:Expose @field:SerializedName(
        "token"
    ) val token: String, @field:Expose @field:SerializedName("purchase_sku") private val purchaseSku: String
)
