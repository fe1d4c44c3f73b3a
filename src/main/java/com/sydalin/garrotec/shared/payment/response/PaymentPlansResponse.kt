package com.sydalin.garrotec.shared.payment.response

import com.sydalin.garrotec.shared.payment.data.PaymentPlansData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response model for payment plans API
 */
@Serializable
data class PaymentPlansResponse(
    @SerialName("message_code")
    var messageCode: Int,
    var message: String,
    var data: PaymentPlansData? = null
)
