package app.common.functions

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.sydalin.garrotec.shared.navigation.Routes

/**
 * A one-argument navigation callback on one NavHostController. The case given where it is built
 * picks what it does with the argument: 1 opens search for the origin tab it is invoked with,
 * 2 returns from the language picker once a language is saved, 3 opens all results for the search
 * text it is invoked with, and 8 is the options block of a bottom tab navigation, invoked with the
 * NavOptionsBuilder.
 */
class NavOptionsAction(
    private val navController: NavHostController,
    private val case: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (case) {
            1 -> navController.navigate(Routes.Search(origin = p1 as String))
            2 -> navController.popBackStack()
            3 -> navController.navigate(Routes.ViewAllSearchResultsScreen(searchKey = p1 as String))
            8 -> (p1 as NavOptionsBuilder).run {
                // One entry per tab: going back to the start tab saves the tab left behind, and
                // reopening a tab restores its scroll and sub-navigation.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
}
