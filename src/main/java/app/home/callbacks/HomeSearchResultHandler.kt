/*
 * Handles single-argument results on the home screen, and the selector fixed at construction
 * decides how the argument is read. Selectors 0 to 2 expect a String. Selector 0 calls
 * refresh(false) on the main view model and then shows the text as a message. Selector 1 only
 * shows the text, and 2 opens the premium screen with it. Any other selector treats the argument
 * as a SearchResult, opens its course details and logs an analytics event.
 */
package app.home.callbacks

import android.content.Intent
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity

class HomeSearchResultHandler(
    private val activity: HomeActivity,
    private val selector: Int,
) : (Any?) -> Unit {
        override fun invoke(
            result: Any?,
        ) {
            when (selector) {
                0 -> {
                    val text = result as String
                    HomeActivity.isPendingUserRefresh
                    activity.mainViewModel.refresh(false)
                    Utils.showMessage(activity, text)
                }
                1 -> {
                    val text = result as String
                    Utils.showMessage(activity, text)
                }
                2 -> {
                    val text = result as String
                    HomeActivity.isPendingUserRefresh
                    GarrotecPremiumActivity.start(activity, text)
                }
                else -> {
                    // A null or non-SearchResult argument makes this cast throw before anything is
                    // started.
                    val course = result as SearchResult
                    HomeActivity.isPendingUserRefresh
                    val intent = Intent(activity, CourseDetailsActivity::class.java)
                    intent.putExtra("course_id", course.uid)
                    activity.startActivity(intent)
                    val courseName = course.title
                    // The event records the search state as courses plus the result's title, and
                    // is logged after the details screen starts.
                    val bundle = CustomBundle()
                    bundle.putString("search_state", "courses")
                    bundle.putString("title", courseName)
                    AnalyticsUtils.logEvent(bundle, "search_state_explored")
                }
            }
        }
    }
