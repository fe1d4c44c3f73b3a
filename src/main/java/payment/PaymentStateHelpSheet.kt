package payment

import androidx.compose.runtime.Composable
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.ui.HelpAndSupportBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Help sheet body for the payment state screen.
 */
class PaymentStateHelpSheet(
    private val helpCallback: () -> Unit,
    private val sheetHandler: BottomSheetHandlerImpl
) {
    @Composable
    fun content() {
        // WhatsApp goes to the supplied callback, while close only dismisses the shared sheet.
        HelpAndSupportBottomSheet(
            launchWhatsAppChat = helpCallback,
            onClose = BottomSheetDismissAction(sheetHandler)
        )
    }
}
