/*
 * Builds a registration request from the signed-in user's uid, the purchase token and the SKU,
 * sends it through the repository and collects the result into a RegisterNewSubscriptionCollector.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.payment.request.RegisterNewUserRequest

internal suspend fun registerNewSubscriptionLambda(
    viewModel: GetPremiumViewModel,
    token: String,
    purchaseSku: String
) {
    viewModel.paymentRepository.registerNewSubscription(
        RegisterNewUserRequest(
            uid = FirebaseUserAuth.getInstance().uid,
            token = token,
            purchase_sku = purchaseSku
        )
    ).collect(RegisterNewSubscriptionCollector(viewModel))
}
