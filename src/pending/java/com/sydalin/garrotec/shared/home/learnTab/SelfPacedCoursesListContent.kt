package com.sydalin.garrotec.shared.home.learnTab

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import app.home.callbacks.HomeCourseClickHandler
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses
import com.sydalin.garrotec.shared.utils.DataState
import courses.tab.CourseSelectionAction

/**
 * Builds the learn tab's list in a fixed order: optional premium banner, my courses, a spacer,
 * featured courses, then course sections. Each block renders from its own DataState.
 */
class SelfPacedCoursesListContent(private val showPremiumBanner: Boolean, private val freePracticeTimeLeft: Pair<Int, Int>, private val onPremiumClick: () -> Unit, private val userCourses: MutableState<DataState<SelfPacedUserCourses>>, private val selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel, private val onCourseClick: CourseSelectionAction, private val featuredCourses: MutableState<DataState<List<Course>>>, private val listState: HomeCourseClickHandler, private val filteredCourses: MutableState<DataState<List<SectionCourses>>>) : Function1<LazyListScope, Unit> {
  override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) : Unit {
    if(showPremiumBanner) {
      p1.item{    ShowPremiumBanner(freePracticeTimeLeft, onPremiumClick)}
    }
      // Each state adds exactly one item, so this block keeps a slot while loading or after an
      // error. Every failing source adds its own error item, so up to three can show at once.
      when (val it = userCourses.value) {
        is DataState.Success -> p1.item{   MyCoursesSection(it.data, onCourseClick)}
        DataState.Loading -> p1.item{   shimmerMyCoursesSectionLambda()}
        is DataState.Error -> p1.item{   SelfPacedCoursesError(selfPacedCoursesTabViewModel)}
    } 
    p1.item{   spacerItemLambda()}
      when (val featured = featuredCourses.value) {
        is DataState.Success -> p1.item{   FeaturedCoursesSection(featured.data, onCourseClick, listState)}
        DataState.Loading -> p1.item{   shimmerFeaturedCoursesSectionLambda()}
        is DataState.Error -> p1.item{   SelfPacedCoursesError(selfPacedCoursesTabViewModel)}
    }
      // A successful but empty list adds no rows here.
      when (val filtered = filteredCourses.value) {
        is DataState.Success -> p1.itemsIndexed(filtered.data) { index, sectionCourses ->   SectionCoursesRow(index, sectionCourses, onCourseClick, listState)}
        // three placeholder rows while the sections load
        DataState.Loading -> p1.items(3) {   shimmerSectionCoursesLambda()}
        is DataState.Error -> p1.item{   SelfPacedCoursesError(selfPacedCoursesTabViewModel)}
    }
  }
}
