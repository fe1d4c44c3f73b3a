/*
 * Handles each coupon plan result from the repository by logging the coupon analytics event on the
 * main dispatcher.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CouponPlansDispatcher() {
    suspend operator fun invoke(state: DataState<PaymentPlansResponse>) {
        withContext(Dispatchers.Main) {
            // Logging happens for every emitted state, whatever its kind.
            CouponAnalyticsAction()()
        }
    }
}
