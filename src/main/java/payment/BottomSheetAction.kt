/*
 * Wraps a bottom sheet handler and a payload as a no-argument function, so that invoking it shows
 * one of three sheets through showContent. Each content lambda builds a sheet object and calls its
 * content(). It passes the same handler in, so the sheet works with the handler that opened it.
 */
package payment

import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * kind picks the sheet and fixes the payload type. Kinds 0 and 1 expect a () -> Unit (the help
 * sheet's WhatsApp action), and any other kind expects a NavHostController.
 */
class BottomSheetAction(
    val bottomSheetHandler: BottomSheetHandlerImpl,
    val payload: Any,
    val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Every kind other than 0 and 1 falls to the signup sheet, negative values included.
        when (kind) {
            0 -> {
                // The cast runs on each invoke, so a payload of the wrong type fails only when the
                // action runs, not at construction.
                val onOpenPlans = payload as () -> Unit
                // Only the lambda is handed over, and the sheet object is created inside it
                // whenever the handler runs it.
                bottomSheetHandler.showContent {
                    HelpSheetContent(
                        helpCallback = onOpenPlans,
                        sheetHandler = bottomSheetHandler
                    ).content()
                }
            }
            1 -> {
                val onPlanSelected = payload as () -> Unit
                bottomSheetHandler.showContent {
                    PaymentStateHelpSheet(
                        helpCallback = onPlanSelected,
                        sheetHandler = bottomSheetHandler
                    ).content()
                }
            }
            else -> {
                val navController = payload as NavHostController
                bottomSheetHandler.showContent {
                    PremiumSignupSheet(
                        navController = navController,
                        sheetHandler = bottomSheetHandler
                    ).content()
                }
            }
        }
    }
}
