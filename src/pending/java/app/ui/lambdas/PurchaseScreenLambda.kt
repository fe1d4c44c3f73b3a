/*
 * Holds a modifier and a click callback and, when composed, hands both unchanged to one of six
 * composables chosen by kind.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.payment.ui.ActionButton
import com.sydalin.garrotec.shared.payment.ui.RetryButton
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumRecurringScreen
import com.sydalin.garrotec.shared.payment.ui.WhatsAppSupportButton
import com.sydalin.garrotec.ui.features.anonymous_login.SignupButton
import com.sydalin.garrotec.ui.features.payment.StartPracticingButton

/** Re-invokes one of several modifier-and-click composables, picked by [kind]. */
class PurchaseScreenLambda(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val kind: Int,
) : @Composable () -> Unit {
    /**
     * Takes onClick before modifier and fixes kind to 0, so objects built through this constructor
     * always render SignupButton.
     */
    constructor(onClick: () -> Unit, modifier: Modifier, changedFlags: Int) :
        this(modifier, onClick, changedFlags, 0)

    @Composable
    override fun invoke() {
        // Kinds 0 to 4 each pick one composable; any other value, such as 5 or -1, falls through
        // to WhatsAppSupportButton.
        when (kind) {
            0 -> SignupButton(modifier, onClick)
            1 -> StartPracticingButton(modifier, onClick)
            2 -> RetryButton(modifier, onClick)
            3 -> GarrotecPremiumRecurringScreen(modifier, onClick)
            4 -> ActionButton(modifier, onClick)
            else -> WhatsAppSupportButton(modifier, onClick)
        }
    }
}
