package app.common.functions

import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.navigation.Routes

/**
 * A navigation callback on one NavHostController, handed to screens as their back or navigate
 * action. The case given where it is built picks the destination:
 * 1 opens sign-up/login for the origin it is invoked with, 2 the songs of the section whose title
 * it is invoked with, 3 the app language picker; every other case, 0 included, goes back.
 */
class NavigationAction(
    private val navController: NavHostController,
    private val case: Int = 0
) : () -> Unit, (String) -> Unit {

    override fun invoke() {
        when (case) {
            3 -> openAppLanguage()
            else -> goBack()
        }
    }

    override fun invoke(p1: String) {
        when (case) {
            1 -> navController.navigate(Routes.SignupLogin(origin = p1))
            2 -> navController.navigate(Routes.SeeAllSongsInSection(sectionTitle = p1))
            else -> invoke()
        }
    }

    fun goBack() {
        navController.popBackStack()
    }

    // launchSingleTop keeps repeated taps from stacking a second language screen.
    fun openAppLanguage() {
        navController.navigate(Routes.AppLanguage) { launchSingleTop = true }
    }
}
