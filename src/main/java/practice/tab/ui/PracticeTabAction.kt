/*
 * Adapts one of two practice tab view model loads into a no-argument function, chosen by id.
 */
package practice.tab.ui

import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel

class PracticeTabAction(
    val practiceTabViewModel: PracticeTabViewModel,
    val id: Int,
) : () -> Unit {
    override fun invoke() {
        when(id) {
            // Any id other than 0 loads the practice courses.
            0 -> practiceTabViewModel.getPracticeUserCourses()
            else -> practiceTabViewModel.loadPracticeCourses()
        }

    }


}
