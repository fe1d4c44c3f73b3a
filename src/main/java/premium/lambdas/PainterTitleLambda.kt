package premium.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.sydalin.garrotec.shared.payment.ui.BenefitRow
import com.sydalin.garrotec.shared.payment.ui.PremiumFeatureItem

/** Renders an icon with a title; kind selects the target composable. */
class PainterTitleLambda(
    val painter: Painter,
    val title: String,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Kind 0 shows a benefit row; every other value, not only 1, shows a premium feature item.
        when (kind) {
            0 -> BenefitRow(painter, title)
            else -> PremiumFeatureItem(painter, title)
        }
    }
}
