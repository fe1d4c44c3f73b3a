package payment

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.anonymous_login.SignupSheetContent
import kotlin.jvm.functions.Function2
import app.common.functions.NavigateAndDismissAction

/**
 * Signup prompt shown inside the shared bottom sheet.
 */
class PremiumSignupSheet(
    private val navController: NavHostController,
    private val sheetHandler: BottomSheetHandlerImpl
) : Function2<@ParameterName("$this$Row") Composer?, @ParameterName("$changed") Int, Unit> {
    override fun invoke(
        `$this$Row`: Composer?,
        `$changed`: Int,
    ) {
        // The back button is hidden here; login both navigates and dismisses the sheet, and cancel
        // only dismisses it.
        SignupSheetContent(
            showBackButton = false,
            onLoginClick = NavigateAndDismissAction(navController, sheetHandler),
            onCancel = BottomSheetDismissAction(sheetHandler)
        )
    }
}
