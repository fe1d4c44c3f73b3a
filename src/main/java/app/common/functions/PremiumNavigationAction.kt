package app.common.functions

import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel

/**
 * Leaves the payment state screen for the plans screen, for a retry or after cancelling: the
 * payment status and coupon are reset first, and the state screen is taken off the back stack.
 */
class PremiumNavigationAction(
    private val getPremiumViewModel: GetPremiumViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        getPremiumViewModel.resetData()
        navController.navigate(PremiumRoutes.GarrotecPremiumScreen) {
            popUpTo<PremiumRoutes.PremiumStateScreen> { inclusive = true }
        }
    }
}
