/*
 * Holds two click callbacks and a case index, and on invoke renders one of four composables chosen
 * by that index, passing both callbacks through in the same order.
 */
package app.di.providers

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.onboarding.TermsAndPrivacyText
import com.sydalin.garrotec.shared.payment.ui.PremiumSuccessScreen
import com.sydalin.garrotec.shared.ui.HelpAndSupportBottomSheet
import com.sydalin.garrotec.ui.features.record.compose.IntermediatePracticeBottomSheetButtons

/**
 * Dual callback pattern (2 callbacks)
 */
class DualCallbackComposeLambda(
    val onFirstCallback: () -> Unit,
    val onSecondCallback: () -> Unit,
    val changedBits: Int,
    val caseIndex: Int,
) {
    @Composable
    fun invoke(): Unit {
        // Indices 0 to 2 each pick a specific view; 3, any larger value and any negative value all
        // fall to PremiumSuccessScreen.
        when (caseIndex) {
            0 -> return HelpAndSupportBottomSheet(onFirstCallback, onSecondCallback)
            1 -> return IntermediatePracticeBottomSheetButtons(onFirstCallback, onSecondCallback)
            2 -> return TermsAndPrivacyText(onFirstCallback, onSecondCallback)
            else -> return PremiumSuccessScreen(onFirstCallback, onSecondCallback)
        }
    }
}
