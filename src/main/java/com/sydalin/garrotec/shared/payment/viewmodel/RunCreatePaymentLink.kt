/*
 * Logs a Razorpay purchase start, builds a payment link request from the plan and the stored
 * user's email and first name, and collects the repository flow with CreatePaymentLinkCollector
 * until it completes.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.firebase.analytics.PurchaseAnalytics
import com.sydalin.garrotec.shared.payment.data.RazorpayPaymentCustomerData
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.request.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider

internal suspend fun runCreatePaymentLink(
    plan: PremiumPlan,
    s: String,
    model: GetPremiumViewModel
) {
    // s is used only for this analytics call.
    PurchaseAnalytics.logInappPurchaseStarted("razorpay", plan.title, s)

    val createRazorpayPaymentRequest = CreateRazorpayPaymentRequest()
    val customerData = RazorpayPaymentCustomerData()
    // Email and name are copied only when non-null; otherwise customerData keeps its own defaults
    // for them.
    if (UserDataRepositoryProvider.getRepository().getUserData().email != null) {
        // getUserData is called again for each field, so the email and name come from separate
        // calls.
        customerData.email = UserDataRepositoryProvider.getRepository().getUserData().email!!
    }
    val name = UserDataRepositoryProvider.getRepository().getUserData().firstName
    if (name != null) {
        customerData.name = name
    }
    customerData.phoneNumber = ""

    createRazorpayPaymentRequest.amount = plan.finalAmountAfterAllDiscounts.toInt()
    createRazorpayPaymentRequest.currency = plan.currencyCode
    createRazorpayPaymentRequest.planId = plan.razorpaySubscriptionPlanId
    createRazorpayPaymentRequest.customerData = customerData

    model.paymentRepository.createRazorpayPaymentLink(createRazorpayPaymentRequest)
        .collect(CreatePaymentLinkCollector(model, plan))
}
