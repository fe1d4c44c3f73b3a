/*
 * Supplies no-argument actions for the home tabs, chosen by the selector given at construction.
 * Selector 0 returns a view model factory built from the activity's billing provider. Selector 1
 * reloads the filtered self-paced list, practice courses and music genres. Selector 2 refreshes
 * the songs tab, 3 refreshes the main view model, and any other value opens the premium screen
 * with "songs tab".
 */
package app.home.callbacks

import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModelFactory
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity

class HomeTabAction(
    private val activity: HomeActivity,
    private val selector: Int,
) : () -> Any?
        {
        /**
         * Only selector 0 returns a meaningful object; every other branch returns Unit, so callers
         * must cast the result for selector 0.
         */
        override fun invoke(): Any {
            when (selector) {
                0 -> {
                    HomeActivity.isPendingUserRefresh
                    return SelfPacedCoursesTabViewModelFactory(activity.billingProvider)
                }
                1 -> {
                    HomeActivity.isPendingUserRefresh
                    activity.selfPacedCoursesViewModel.updateCourseListBasedOnSelectedFilter()
                    activity.practiceTabViewModel.loadPracticeCourses()
                    activity.musicInterestViewModel.getAllMusicGenres()
                    return Unit
                }
                2 -> {
                    HomeActivity.isPendingUserRefresh
                    activity.songsTabViewModel.refresh()
                    return Unit
                }
                3 -> {
                    HomeActivity.isPendingUserRefresh
                    activity.mainViewModel.refresh(false)
                    return Unit
                }
                else -> {
                    HomeActivity.isPendingUserRefresh
                    GarrotecPremiumActivity.start(activity, "songs tab")
                    return Unit
                }
            }
        }
    }
