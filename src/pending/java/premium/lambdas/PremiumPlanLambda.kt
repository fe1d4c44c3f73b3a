/*
 * Defers a call to PremiumHyperlinkText or PremiumContent, keeping the callback as an untyped
 * Function that invoke casts to the chosen composable's parameter type.
 */
package premium.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.payment.ui.CouponCodeClickHandler
import com.sydalin.garrotec.shared.payment.ui.PremiumContent
import com.sydalin.garrotec.shared.payment.ui.PremiumHyperlinkText

/** Kind 0 takes a hyperlink click callback, any other kind a coupon click handler. */
class PremiumPlanLambda(
    val modifier: Modifier,
    val content: Function<*>,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Any non-zero kind needs content to be a CouponCodeClickHandler, otherwise this cast
            // throws.
            0 -> PremiumHyperlinkText(modifier, content as (String) -> Unit)
            else -> PremiumContent(modifier, content as CouponCodeClickHandler)
        }
    }
}
