/*
 * Converts the serialized plan data into the domain PaymentPlans and turns each product into a
 * PaymentPlansProduct. JvmName sets this file's JVM class name to PaymentPlansDataKt.
 */
@file:JvmName("PaymentPlansDataKt")

package com.sydalin.garrotec.shared.payment.data

import com.sydalin.garrotec.shared.payment.domain.PaymentPlans
import com.sydalin.garrotec.shared.payment.domain.PaymentPlansProduct

fun PaymentPlansData.toPaymentPlans(): PaymentPlans {
    // A null products list stays null, while an empty list maps to an empty list.
    val productsList = products?.map { productData ->
        PaymentPlansProduct(
            productData.uid,
            productData.billingFrequencyText,
            productData.numMonth,
            productData.playstorePlans,
            productData.razorpaySubscriptionPlan,
            productData.description,
            productData.currencySymbol,
            productData.currencyCode,
            productData.monthlyAmount,
            productData.totalAmount,
            productData.planTitle,
            productData.offerDescription,
            productData.percentDiscountFromOrgPlan
        )
    }

    // Arguments are passed by position, so their order must match the PaymentPlans constructor.
    // The products are copied into a new mutable list.
    return PaymentPlans(
        this.couponApplied,
        this.couponAllowed,
        this.subscriptionOnly,
        this.strikedOffDescription,
        this.description,
        this.mentorExperimentTrack,
        productsList?.toMutableList()
    )
}
