/*
 * Reports a payment-plan error to Crashlytics, rewrapped as IllegalStateException with only its
 * message.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.GarrotecApplication

internal class PaymentPlanErrorHandler {
    operator fun invoke(e: Throwable) {
        GarrotecApplication.crashlytics!!
            .recordException(IllegalStateException(e.message))
    }
}
