/*
 * Minimal payment reply: an Int read from the camelCase key messageCode, 0 when the key is absent,
 * plus a purchase token.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Generic Payment Response DTO
 */
class GenericPaymentResponse {
    @Expose
    @SerializedName("messageCode")
    var messageCode = 0

    /**
     * Must be set before toString runs, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var purchaseToken: String

    override fun toString(): String {
        return "GenericPaymentResponse{" +
                "messageCode=" + messageCode +
                ", purchaseToken='" + purchaseToken + '\'' +
                '}'
    }
}
