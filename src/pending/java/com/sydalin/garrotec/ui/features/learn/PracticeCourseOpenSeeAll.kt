/*
 * Opens the see-all screen for one section, passing the "course" label along with the section's
 * id, its name and its full course list.
 */
package com.sydalin.garrotec.ui.features.learn

import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity

class PracticeCourseOpenSeeAll(
    private val fragment: PracticeCourseFragment
) : Function1<SectionCourses, Unit> {
    override fun invoke(p1: SectionCourses) {
        // requireContext throws if the fragment has detached by the time the callback fires.
        val requireContext = fragment.requireContext()
        SeeAllCoursesInCategoryActivity.open(
            requireContext,
            "course",
            p1.section.id,
            p1.section.name,

            p1.courses
        )
    }
}
