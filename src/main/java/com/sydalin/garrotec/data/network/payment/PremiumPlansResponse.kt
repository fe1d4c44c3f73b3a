/*
 * Reply of get-premium-plans: a status message, a numeric message code and the plan list, each
 * convertible with toPremiumPlanDomain.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName

internal data class PremiumPlansResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("message_code")
    val messageCode: Int,
    @SerializedName("plans")
    val plans: List<PremiumPlan>
)
