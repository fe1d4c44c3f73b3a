/*
 * Wraps a course-loading action as a no-argument function: index 0 reloads the user's self-paced
 * courses, and any other index loads partner courses.
 */
package app.lambdas.learn

import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel

class SelfPacedActionLambda(
    val viewModel: SelfPacedCoursesTabViewModel, val actionIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            0 -> viewModel.loadSelfPacedUserCourses()
            1 -> viewModel.loadPartnerCourses()
            else -> viewModel.loadPartnerCourses()
        }
    }
}
