/*
 * Decoded premium plans payload with a message, a message code and a plan list.
 */
package com.sydalin.garrotec.shared.payment.response

import com.sydalin.garrotec.shared.payment.data.PremiumPlanData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * plans has no default, so its key must be present in the JSON, though its value may be null.
 */
@Serializable
data class PremiumPlansResponse(
    val message: String,
    @SerialName("message_code")
    val messageCode: Int,
    val plans: List<PremiumPlanData>?
)
