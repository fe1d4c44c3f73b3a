/*
 * Immutable subscription snapshot of two flags, expired and cancelled, and eight required strings;
 * the end date stays a String.
 */
package com.sydalin.garrotec.shared.payment.domain

data class SubscriptionDetails(
    val isExpired: Boolean,
    val activePlanTitle: String,
    val activePlanDescription: String,
    val activePlanType: String,
    val activePlanId: String,
    val activePlanSubscriptionId: String,
    val activePlanPaymentService: String,
    val activePlanIsCancelled: Boolean,
    val activePlanEndDate: String,
    val activePlanBillingFrequency: String
)
