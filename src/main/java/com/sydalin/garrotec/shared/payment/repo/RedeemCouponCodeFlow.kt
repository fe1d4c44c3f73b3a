/*
 * Runs a coupon redemption as states pushed to the collector: Loading first, then a Success with
 * the discount percentage and plan, or an Error.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.domain.CouponDiscount
import com.sydalin.garrotec.shared.payment.request.CouponCodeRedeemRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<CouponDiscount>>.redeemCouponCodeFlow(request: CouponCodeRedeemRequest) {
    emit(DataState.Loading)
    try {
        val result = PaymentService.getInstance().redeemCouponCode(request)
        // If couponDiscountData is null, the throw below runs, since let otherwise yields emit's
        // Unit. The catch then turns it into an Error.
        result.onSuccess { response ->
            response.couponDiscountData?.let {
                val couponDiscount = CouponDiscount(it.discountPercentage, it.discountedPlan)
                emit(DataState.Success(couponDiscount))
            } ?: throw Exception("Data not found.")
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }
}
