package app.common.functions

import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.navigation.Routes

/**
 * A navigation callback on one NavHostController, handed to screens as their back or navigate
 * action. The case given where it is built picks the destination: 1 the music style selection,
 * 2 the user's uploaded songs, 3 the app language picker, 8 the settings; every other case, 0
 * included, goes back.
 */
class NavigationAction(
    private val navController: NavHostController,
    private val case: Int = 0
) : () -> Unit {

    override fun invoke() {
        when (case) {
            1 -> navController.navigate(Routes.MusicSelection)
            2 -> navController.navigate(Routes.SeeAllUserUploadedSongs)
            3 -> openAppLanguage()
            8 -> navController.navigate(Routes.Settings)
            else -> goBack()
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
