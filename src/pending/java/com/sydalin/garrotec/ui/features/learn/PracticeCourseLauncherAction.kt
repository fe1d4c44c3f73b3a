/*
 * Starts the courses launch through the fragment's result launcher when the fragment has one.
 */
package com.sydalin.garrotec.ui.features.learn

import com.sydalin.garrotec.ui.Utils

class PracticeCourseLauncherAction(
    private val fragment: PracticeCourseFragment
) : Function0<Unit> {
    override fun invoke() {
        val launcher = PracticeCourseFragment.resultLauncher(fragment)
        // With no launcher, the tap does nothing and no error is raised.
        if (launcher != null) {
            Utils.launchWith(fragment.d0(), "courses", null, launcher)
        }
    }
}
