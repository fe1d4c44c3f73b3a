/*
 * Turns each state of a coupon-redemption flow into view model updates. The collector keeps the
 * coupon text so that a success can be passed to handleCouponAppliedSuccess along with the
 * discount. Failure and loading update both couponCodeState and couponResultChannel.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.CouponCodeState
import com.sydalin.garrotec.shared.payment.domain.CouponDiscount
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemCouponCodeCollector(
    val viewModel: GetPremiumViewModel,
    val couponCode: String
) : FlowCollector<DataState<CouponDiscount>> {
    override suspend fun emit(value: DataState<CouponDiscount>) =
        handleCouponState(value)

    private suspend fun handleCouponState(state: DataState<CouponDiscount>) {
        when (state) {
            is DataState.Success -> viewModel.handleCouponAppliedSuccess(
                couponCode = couponCode,
                couponDiscount = state.data
            )
            is DataState.Error -> {
                // The state is reset to NotApplied before the error is sent, so a receiver of the
                // error already sees the coupon as not applied.
                viewModel.couponCodeState.emit(CouponCodeState.NotApplied)
                viewModel.couponResultChannel.send(DataState.Error(state.exception))
            }
            is DataState.Loading -> {
                // Here the channel is told before the state flow, the reverse of the order in the
                // error branch.
                viewModel.couponResultChannel.send(DataState.Loading)
                viewModel.couponCodeState.emit(CouponCodeState.Loading)
            }
        }
    }
}
