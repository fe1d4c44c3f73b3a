/*
 * Routes clicks from home-screen course lists. It takes three untyped arguments, and the selector
 * fixed at construction decides what they mean. Selector 0 opens one course's details screen with
 * its id and an optional module id. Any other selector opens the see-all screen for a section.
 * Both paths start the activity, then set a slide-from-right transition on the host.
 */
package app.home.callbacks

import android.content.Intent
import com.google.gson.Gson
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import timber.log.Timber

class HomeCourseClickHandler(
    private val activity: HomeActivity,
    private val selector: Int,
) : (Any?, Any?, Any?) -> Unit {
        /**
         * Callers must pass types that match the selector. For 0, that is a non-null String and
         * then two nullable Strings. Otherwise it is a List of Course and two non-null Strings. A
         * null or wrong-typed value at a non-null cast throws.
         */
        override fun invoke(
            firstArg: Any?,
            secondArg: Any?,
            thirdArg: Any?,
        ) {
            when (selector) {
                0 -> {
                    val courseId = firstArg as String
                    val currentPickedSectionTag = secondArg as String?
                    val currentModuleId = thirdArg as String?
                    HomeActivity.isPendingUserRefresh
                    Timber.d("onClickActiveCourse :=> new")
                    // The section tag is stored globally only when present; a null tag leaves the
                    // earlier value unchanged.
                    currentPickedSectionTag?.let { title ->
                        GarrotecApplication.emptyTextSecondary = title
                    }
                    GarrotecApplication.userEmailText = "recent"
                    GarrotecApplication.referrerText = "recent"
                    val intent = Intent(activity, CourseDetailsActivity::class.java)
                    intent.putExtra("course_id", courseId)
                    intent.putExtra("current_module_id", currentModuleId)
                    activity.startActivity(intent)
                    // The transition is set right after startActivity so that it applies to this
                    // launch.
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.no_anim)
                }
                else -> {
                    val courses = firstArg as List<Course>
                    val sectionId = secondArg as String
                    val sectionName = thirdArg as String
                    val gson = Gson()
                    val coursesJsonList = courses.map { course ->
                        gson.toJson(course)
                    }
                    val intent = Intent(activity, SeeAllCoursesInCategoryActivity::class.java)
                    intent.putExtra("com.sydalin.garrotec.CONTENT_TYPE", "course")
                    intent.putExtra("com.sydalin.garrotec.CONTENT_TAG_ID", sectionId)
                    intent.putExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES", sectionName)
                    // Each course becomes one Gson JSON string, so the list extra holds one entry
                    // per course; an empty list sends an empty array.
                    intent.putStringArrayListExtra("com.sydalin.garrotec.CONTENT_TAG_ARRAY", ArrayList(coursesJsonList))
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.no_anim)
                }
            }
        }
    }
