/*
 * Rebuilds the displayed premium plans after a coupon is redeemed. Each product in a fresh plans
 * response is paired with the plan already shown at the same index, and a flat discount is
 * subtracted from the product's total. On success, the merged list is emitted to premiumPlansState
 * and a coupon_code_redeemed analytics event is logged. Error and Loading leave every state
 * untouched.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.payment.data.PaymentPlansData
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * discount is an absolute amount in the same units as totalAmount, not a percentage, because it is
 * subtracted from it directly.
 */
internal class LoadPremiumPlansWithCouponCodeCollector(
    val viewModel: GetPremiumViewModel,
    val discount: Float
) : FlowCollector<DataState<PaymentPlansData>> {
    override suspend fun emit(value: DataState<PaymentPlansData>) =
        handlePlansState(value)

    private suspend fun handlePlansState(state: DataState<PaymentPlansData>) {
        when (state) {
            is DataState.Success -> {
                // Plans currently shown; the discounted products are matched to them by position
                @Suppress("UNCHECKED_CAST")
                val currentPlans =
                    (viewModel.premiumPlans.value as DataState.Success<List<PremiumPlan>>).data
                // premiumPlans must already hold a Success value, or the cast throws. The current
                // list must also have at least as many entries as there are products, or the index
                // lookup throws. A null products list gives an empty list, which is still emitted.
                // Fields converted with toString() become the text "null" when absent rather than
                // falling back to the current plan.
                val premiumPlans = state.data.products?.mapIndexed { index, product ->
                    val premiumPlansData = currentPlans[index]
                    // Missing product fields fall back to the current plan, while applePlan and
                    // isCouponAllowed always come from it. With totalAmount 1200 and discount 200,
                    // finalAmountAfterAllDiscounts is 1000.
                    PremiumPlan(
                        applePlan = premiumPlansData.applePlan,
                        description = product.description ?: premiumPlansData.description,
                        numMonth = product.numMonth ?: premiumPlansData.numMonth,
                        offerDescription = product.offerDescription
                            ?: premiumPlansData.offerDescription,
                        percentDiscountFromOrigPlan = product.percentDiscountFromOrgPlan?.toFloat()
                            ?: premiumPlansData.percentDiscountFromOrigPlan,
                        playstorePlan = product.playstorePlans ?: premiumPlansData.playstorePlan,
                        razorpaySubscriptionPlanId = product.razorpaySubscriptionPlan.toString(),
                        title = product.planTitle.toString(),
                        isCouponAllowed = premiumPlansData.isCouponAllowed,
                        uid = product.uid ?: premiumPlansData.uid,
                        billingFrequencyText = product.billingFrequencyText.toString(),
                        currencySymbol = product.currencySymbol.toString(),
                        currencyCode = product.currencyCode.toString(),
                        totalAmount = product.totalAmount,
                        monthlyAmount = product.monthlyAmount ?: premiumPlansData.monthlyAmount,
                        finalAmountAfterAllDiscounts = product.totalAmount - discount,
                    )
                }.orEmpty()
                viewModel.premiumPlansState.emit(DataState.Success(premiumPlans))
                // The event is logged only after the new list has been emitted, so nothing is
                // recorded if the merge above throws.
                AnalyticsUtils.logEvent(CustomBundle(), "coupon_code_redeemed")
            }

            is DataState.Error -> {
            }

            DataState.Loading -> {
            }
        }
    }
}
