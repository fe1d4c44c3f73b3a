/*
 * Serves as a no-argument callback for a course details screen and does one of several jobs chosen
 * by index. Indexes 0 to 3 build and return view model factories from the activity and the shared
 * repositories in AppContainer. Higher indexes act on the activity, for example hiding layouts,
 * running its pending action, or closing and relaunching the screen. Each of these returns the
 * result of its last expression.
 */
package app.courses.observer

import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModelFactory
import com.sydalin.garrotec.shared.payment.BillingProviderImpl
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModelFactory
import com.sydalin.garrotec.utils.payment.InAppPurchaseViewModelFactory
import timber.log.Timber

class CourseDetailsLambda(
    val activity: CourseDetailsActivity,
    val index: Int
) : () -> Any {

    /**
     * Invokes the function and returns its result of type Any.
     *
     * @return The result of the function as an Any object.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // A new SavedStateHandle is created on each call, so this factory starts with
                // empty saved state.
                CourseDetailsViewModelFactory(
                    activity,
                    AppContainer.courseDetailsRepository,
                    AppContainer.activeCourseRepository,
                    SavedStateHandle()
                )
            }

            1 -> {
                LessonCacheViewModelFactory(
                    activity.applicationContext,
                    AppContainer.practiceRepository,
                    AppContainer.activeCourseRepository,
                    AppContainer.courseDetailsRepository
                )
            }

            2 -> {
                InAppPurchaseViewModelFactory(activity.applicationContext)
            }

            3 -> {
                SelfPacedCoursesTabViewModelFactory(BillingProviderImpl(activity))
            }

            4 -> {
                activity.bindingActivityCourseDetailsNew.layoutSeven.visibility = View.GONE
                activity.continueGeneratingLesson()
            }

            5 -> {
                activity.bindingActivityCourseDetailsNew.layoutSeven.visibility = View.GONE
                Timber.d("")
            }

            6 -> {
                activity.pendingAction.perform()
                Unit
            }

            7 -> {
                activity.checkShouldGenerateNewLesson()
            }

            // Finishes the activity and clears the course state. It then runs a database
            // transaction for the current course and starts the same intent again. Calling
            // overridePendingTransition(0, 0) after both finish and start suppresses the close and
            // open animations.
            8 -> {
                activity.bindingActivityCourseDetailsNew.layoutTen.visibility = View.GONE
                activity.finish()
                activity.overridePendingTransition(0, 0)

                activity.resetCourseState()
                // Read after resetCourseState, so the id is the value left once that reset has
                // run.
                val courseId = activity.currentCourseId()
                SelfPacedCoursesRepositoryImpl.getInstance()
                val localStorageRepository = CoursesLocalStorageRepositoryImpl.getInstance()
                // The transaction body is a bound reference to CallbackDispatcher.invoke, built
                // with case 9, the local storage repository and the course id.
                localStorageRepository.database.transaction(
                    body = CallbackDispatcher(9, localStorageRepository, courseId)::invoke
                )

                // Relaunch this screen with the same intent
                activity.startActivity(activity.intent)
                activity.overridePendingTransition(0, 0)
            }

            else -> {
                // Reached for index 9 and any other index not matched above.
                activity.bindingActivityCourseDetailsNew.layoutTen.visibility = View.GONE
                Timber.d("")
            }
        }
    }
}
