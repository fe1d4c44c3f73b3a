package app.common.functions

import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandler

/**
 * Login from the sign-up sheet: closes the sheet and opens the sign-up screen.
 */
class NavigateAndDismissAction(
    private val navController: NavHostController,
    private val bottomSheetHandler: BottomSheetHandler
) : () -> Unit {
    override fun invoke() {
        bottomSheetHandler.dismissBottomSheet()
        navController.navigate(PremiumRoutes.SignupScreen)
    }
}
