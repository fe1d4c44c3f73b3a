/*
 * Screen events for coupon redemption: show or hide the error message, submit a code to redeem,
 * and enable or disable the redeem button.
 */
package com.sydalin.garrotec.ui.features.payment

sealed class CouponCodeRedeemScreenAction {
    data class ShowCouponRedeemErrorMessage(val errorMsg: String): CouponCodeRedeemScreenAction()
    object HideCouponRedeemErrorMessage: CouponCodeRedeemScreenAction()
    data class RedeemCoupon(val couponCode: String): CouponCodeRedeemScreenAction()
    data class EnableRedeemButton(val bIsEnableRedeemButton: Boolean): CouponCodeRedeemScreenAction()
}
