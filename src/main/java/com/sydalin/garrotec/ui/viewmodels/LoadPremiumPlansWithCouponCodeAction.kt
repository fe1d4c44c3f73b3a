/*
 * Fetches premium plans for a coupon code and hands each emitted state to the coupon dispatcher,
 * which only logs analytics.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LoadPremiumPlansWithCouponCodeAction(
    private val request: PaymentPlansWithCouponCodeRequest
) {
    /**
     * Launches in scope and returns at once; with no catch, a failure cancels that job.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        PaymentRepositoryImpl.getInstance()
            .fetchPremiumPlansWithCouponCode(request)
            .onEach { CouponPlansDispatcher()(it) }
            .launchIn(scope)
    }
}
