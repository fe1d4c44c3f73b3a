/*
 * Packs two different composable calls into one class. Each public constructor fixes kind and
 * fills the shared fields, and invoke casts those fields back to the types that kind's target
 * needs. Because the primary constructor is private, kind and field types always match.
 */
package premium.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.payment.ui.CouponSuccessDialog
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreen
import app.common.functions.PremiumViewModelAction

/** Renders the coupon success dialog (kind 0) or the premium screen (kind 1). */
class PremiumComposableLambda private constructor(
    val kind: Int,
    val modifierOrCurrency: Any,
    val coupon: String,
    val price: Float,
    val onCancelOrAction: () -> Unit
) {
    /**
     * Kind 0 keeps the currency string in modifierOrCurrency and onCancel in onCancelOrAction.
     */
    constructor(
        couponCode: String,
        price: Float,
        currency: String,
        onCancel: () -> Unit
    ) : this(0, currency, couponCode, price, onCancel)

    /**
     * Kind 1 stores a Modifier and a PremiumViewModelAction, which this call accepts as the () ->
     * Unit field, so it must be such a function type.
     */
    constructor(
        modifier: Modifier,
        appliedCoupon: String,
        price: Float,
        premiumAction: PremiumViewModelAction
    ) : this(1, modifier, appliedCoupon, price, premiumAction)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CouponSuccessDialog(
                coupon, price,
                modifierOrCurrency as String, onCancelOrAction
            )
            else -> GarrotecPremiumScreen(
                modifierOrCurrency as Modifier, coupon,
                price, onCancelOrAction as PremiumViewModelAction
            )
        }
    }
}
