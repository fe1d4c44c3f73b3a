/*
 * Declares a callback-based billing contract where each query reports its result through a
 * listener, never a return value.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.data.PremiumPlanData
import com.sydalin.garrotec.shared.payment.viewmodel.PremiumPlansCallback
import com.sydalin.garrotec.shared.utils.DataState

interface BillingProvider {
    fun startConnection()
    fun queryProductDetails(productIds : List<String>,onResponse: ProductDetailsResponse)
    /**
     * The in-projection also accepts listeners typed for any supertype of DataState<Boolean>, such
     * as BillingResponse<Any>.
     */
    fun checkPremiumStatus(onResult: BillingResponse<in DataState<Boolean>>)
    fun consumePurchase(purchaseToken : String)
    fun fetchSubscriptionPlans(productIds: List<PremiumPlanData>, onResult: PremiumPlansCallback)
    fun launchPurchase(productId: String)
}
