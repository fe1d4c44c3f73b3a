/*
 * Suspends while the payment repository fetches the user's subscription; the result is discarded.
 */
package com.sydalin.garrotec.ui.features.record

import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl

class ResumeSubscriptionCheck {

    suspend fun run() {
        PaymentRepositoryImpl.getInstance().getUserSubscription()
    }
}
