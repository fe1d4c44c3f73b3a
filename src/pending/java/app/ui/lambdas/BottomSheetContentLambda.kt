package app.ui.lambdas

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.appSettings.ui.IconTextRow
import com.sydalin.garrotec.shared.obnoRa.ui.CloseButton
import com.sydalin.garrotec.shared.home.common.Toolbar
import com.sydalin.garrotec.shared.payment.ui.CloseButtonRow
import com.sydalin.garrotec.shared.payment.ui.ContactUsButton
import com.sydalin.garrotec.shared.payment.ui.GoPremiumButton
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreen
import com.sydalin.garrotec.ui.features.anonymous_login.SignupHeader
import com.sydalin.garrotec.ui.features.record.compose.DoneButton
import com.sydalin.garrotec.ui.features.search.CoursesTitleRow

/** Re-invokes one of several single-callback composables, picked by [kind]. */
class BottomSheetContentLambda(
    private val changedFlags: Int,
    private val kind: Int,
    private val onAction: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kinds 0 to 10 each pick one composable, and onAction is passed through unchanged. Every
        // other value, including negatives, renders GarrotecPremiumScreen.
        when (kind) {
            0 -> SignupHeader(onAction)
            1 -> IconTextRow(onAction)
            2 -> CloseButton(onAction)
            3 -> Toolbar(onAction)
            4 -> DoneButton(onAction)
            5 -> CoursesTitleRow(onAction)
            // Fully qualified because the obnoRa CloseButton already holds that simple name in
            // this file.
            6 -> com.sydalin.garrotec.shared.galveLor.ui.CloseButton(onAction)
            7 -> CloseButtonRow(onAction)
            8 -> GoPremiumButton(onAction)
            9 -> ContactUsButton(onAction)
            10 -> PremiumBottomSheet(onAction)
            else -> GarrotecPremiumScreen(onAction)
        }
    }
}
