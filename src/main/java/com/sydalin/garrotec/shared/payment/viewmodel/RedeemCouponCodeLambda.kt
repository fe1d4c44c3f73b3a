/*
 * Sends the redeem request through the payment repository and collects each resulting state with a
 * RedeemCouponCodeCollector that remembers couponCode.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.request.CouponCodeRedeemRequest

internal suspend fun redeemCouponCodeLambda(
    viewModel: GetPremiumViewModel,
    request: CouponCodeRedeemRequest,
    couponCode: String
) {
    viewModel.paymentRepository.redeemCouponCode(request).collect(
        RedeemCouponCodeCollector(
            viewModel = viewModel,
            couponCode = couponCode
        )
    )
}
