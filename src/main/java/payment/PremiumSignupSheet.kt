package payment

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.anonymous_login.SignupSheetContent
import app.common.functions.NavigateAndDismissAction

/**
 * Signup prompt shown inside the shared bottom sheet.
 */
class PremiumSignupSheet(
    private val navController: NavHostController,
    private val sheetHandler: BottomSheetHandlerImpl
) {
    @Composable
    fun content() {
        // The notice is hidden here; login both navigates and dismisses the sheet, and cancel
        // only dismisses it.
        SignupSheetContent(
            showNotice = false,
            onSignupClick = NavigateAndDismissAction(navController, sheetHandler),
            onClose = BottomSheetDismissAction(sheetHandler)
        )
    }
}
