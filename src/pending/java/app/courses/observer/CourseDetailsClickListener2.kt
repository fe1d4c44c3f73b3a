/*
 * Handles clicks on the course details screen according to an action code given at construction.
 * Code 0 goes back, 1 and 2 switch between two tabs, 3 logs a repeat event and restarts the
 * course, 4 opens the current lesson, 5 restarts without logging, and any other value calls
 * onPrimaryAction. The listener writes directly into the activity's view binding and reads its
 * lesson state, so the activity must be bound before a click arrives. The two tab branches mirror
 * each other, each restyling both labels and dividers and toggling which of two lists is visible.
 */
package app.courses.observer

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import timber.log.Timber

class CourseDetailsClickListener2(private val activity: CourseDetailsActivity,
                                  private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Handle back button click
                activity.onBackPressed()
            }

            1 -> {
                // First tab selected: highlight it and show its list
                val font = ResourcesCompat.getFont(activity, R.font.nunito_semibold_font_family)
                // Both tab labels get the same semibold font in either branch, so the selected tab
                // is distinguished only by its divider colour and by which list is visible.
                activity.bindingActivityCourseDetailsNew.textFour.typeface = font

                // Each click builds a new LayoutParams for a full-width divider 2 dp high with a
                // 12 dp top margin. If dpToPx scales by screen density, then at density 3.0 this
                // gives 6 px and 36 px.
                val layoutParamsFour = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    activity.dpToPx(2)
                )
                layoutParamsFour.topMargin = activity.dpToPx(12)
                activity.bindingActivityCourseDetailsNew.dividerThree.layoutParams = layoutParamsFour
                // The selected tab's divider uses high_emphasis, while the other tab's divider
                // uses course_tab_disabled.
                activity.bindingActivityCourseDetailsNew.dividerThree.setBackgroundColor(ContextCompat.getColor(activity, R.color.high_emphasis))

                val fontSix = ResourcesCompat.getFont(activity, R.font.nunito_semibold_font_family)
                activity.bindingActivityCourseDetailsNew.textSix.typeface = fontSix
                val layoutParamsFive = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    activity.dpToPx(2)
                )
                layoutParamsFive.topMargin = activity.dpToPx(12)
                activity.bindingActivityCourseDetailsNew.dividerFour.layoutParams = layoutParamsFive
                activity.bindingActivityCourseDetailsNew.dividerFour.setBackgroundColor(ContextCompat.getColor(activity, R.color.course_tab_disabled))

                // Only one list is shown at a time, and GONE removes the other list from layout so
                // that it takes up no space.
                activity.bindingActivityCourseDetailsNew.recyclerFirst.visibility = View.VISIBLE
                activity.bindingActivityCourseDetailsNew.recyclerSecond.visibility = View.GONE
            }

            2 -> {
                // Second tab selected: highlight it and show its list
                val font = ResourcesCompat.getFont(activity, R.font.nunito_semibold_font_family)
                activity.bindingActivityCourseDetailsNew.textSix.typeface = font

                // The geometry matches action 1 with the colours swapped, so here dividerFour
                // marks the selected tab.
                val layoutParamsFive = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    activity.dpToPx(2))
                layoutParamsFive.topMargin = activity.dpToPx(12)
                activity.bindingActivityCourseDetailsNew.dividerFour.layoutParams = layoutParamsFive
                activity.bindingActivityCourseDetailsNew.dividerFour.setBackgroundColor(
                    ContextCompat.getColor(activity,
                        R.color.high_emphasis))

                val fontFour = ResourcesCompat.getFont(activity, R.font.nunito_semibold_font_family)
                activity.bindingActivityCourseDetailsNew.textFour.typeface = fontFour
                val layoutParamsFour = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    activity.dpToPx(2))
                layoutParamsFour.topMargin = activity.dpToPx(12)
                activity.bindingActivityCourseDetailsNew.dividerThree.layoutParams = layoutParamsFour
                activity.bindingActivityCourseDetailsNew.dividerThree.setBackgroundColor(
                    ContextCompat.getColor(activity,
                        R.color.course_tab_disabled))

                // The first list is hidden and the second is shown, the reverse of action 1.
                activity.bindingActivityCourseDetailsNew.recyclerFirst.visibility = View.GONE
                activity.bindingActivityCourseDetailsNew.recyclerSecond.visibility = View.VISIBLE
            }

            3 -> {
                // Both analytics values are read from application-level fields at click time, not
                // from the activity's course, and they go into the bundle under course_name and
                // course_progress.
                val courseName: String = GarrotecApplication.emptyTextSecondary
                val coursePercentage: String = GarrotecApplication.timeText
                val actionTap = Bundle()
                actionTap.putString("course_name", courseName)
                actionTap.putString("course_progress", coursePercentage)
                AnalyticsUtils.sendAnalytics(
                    actionTap,
                    "course_repeat_initiated"
                )
                // The event is sent before the restart, so it records the state at the moment of
                // the tap.
                activity.restartCourse()
            }

            4 -> {
                try {
                    // A currentIndex outside the lessons range throws IndexOutOfBoundsException,
                    // which the catch below logs. For example, with 3 lessons and currentIndex 3,
                    // nothing opens.
                    val lesson = (activity.lessons[activity.currentIndex]).lesson
                    // If the entry at that index has no lesson, the click does nothing.
                    if (lesson != null) {
                        activity.openLesson(lesson, activity.currentIndex, activity.lessons)
                    }
                } catch (ex: Exception) {
                    Timber.e("lessonsToDisplay : ${ex.message}")
                }
            }

            5 -> {
                // Performs the same restart as action 3, but sends no analytics event.
                activity.restartCourse()
            }
            else -> {
                // Any action code not handled above, including negative values, ends up here.
                activity.onPrimaryAction()
            }
        }
    }
}
