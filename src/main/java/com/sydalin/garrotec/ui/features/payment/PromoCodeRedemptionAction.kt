/*
 * Result of redeeming a promo code: success, or an error carrying its message.
 */
package com.sydalin.garrotec.ui.features.payment

sealed class PromoCodeRedemptionAction {
    object PromoCodeRedemptionSuccess : PromoCodeRedemptionAction()

    data class PromoCodeRedemptionError(val errorMsg: String) : PromoCodeRedemptionAction()
}
