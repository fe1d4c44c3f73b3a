/*
 * Outcome of a coupon redemption: success carries the applied code, discount percent and plan,
 * while an error carries a message.
 */
package com.sydalin.garrotec.ui.features.payment

sealed class CouponCodeRedeemAction() {
    data class CouponCodeRedeemSuccess(val appliedCouponCode: String, val discountPercent: Int, val discountPlan: String): CouponCodeRedeemAction()
    data class CouponCodeRedeemError(val errorMsg:String): CouponCodeRedeemAction()
}
