package payment

import androidx.compose.runtime.Composable
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.ui.HelpAndSupportBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Help sheet body; the receiver and change flags are not read.
 */
class HelpSheetContent(
    private val helpCallback: () -> Unit,
    private val sheetHandler: BottomSheetHandlerImpl
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Share goes to the supplied callback, while cancel only dismisses the shared sheet.
        HelpAndSupportBottomSheet(
            launchWhatsAppChat = helpCallback,
            onClose = BottomSheetDismissAction(sheetHandler)
        )
    }
}
