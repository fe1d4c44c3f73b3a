/*
 * Handles a coupon-code tap according to the current user's email-verification state. When the
 * email is not verified, it logs an analytics event and opens a coupon-redeem bottom sheet;
 * otherwise it runs the injected onAuthenticated action.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.runtime.MutableState
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandler
import com.sydalin.garrotec.shared.utils.CustomBundle
import payment.BottomSheetAction

class CouponCodeClickHandler(
    val onAuthenticated: BottomSheetAction,
    val bottomSheetHandler: BottomSheetHandler,
    val getPremiumViewModel: GetPremiumViewModel,
    val showErrorMessage: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        val authInstance = FirebaseUserAuth.getInstance()
        if(!authInstance.isEmailVerified()){
            AnalyticsUtils.logEvent(CustomBundle(), "coupon_code_entry_opened")
            bottomSheetHandler.showContent {
                // showErrorMessage.value is read inside the sheet content lambda, so the flag is
                // taken when that content runs rather than when the handler is built. onClose only
                // dismisses the sheet.
                CouponRedeemBottomSheet(
                    getPremiumViewModel = getPremiumViewModel,
                    showCouponError = showErrorMessage.value,
                    onClose = { bottomSheetHandler.dismissBottomSheet() }
                )
            }
        }else{
            onAuthenticated.invoke()
        }
    }
}
