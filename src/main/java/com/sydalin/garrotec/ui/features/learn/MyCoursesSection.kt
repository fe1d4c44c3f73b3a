/*
 * Shows a "My Courses" block in which switcher tabs choose among the user's active, saved,
 * purchased and completed courses, and the chosen group appears as a horizontally snapping row of
 * tiles. A tab is built only for a non-empty list, always in the order Recent, Saved, Purchased,
 * Completed, so a tab's index depends on which lists have entries. The selected tab's title lives
 * in remembered state, and each recomposition maps it back to an index and then to the list that
 * feeds the row. Every tile reports its course id and title through the one click callback, plus a
 * module id for active courses and null for the others. When all four lists are empty nothing is
 * drawn.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse
import com.sydalin.garrotec.shared.userProgress.domain.CompletedCourse
import com.sydalin.garrotec.shared.userProgress.domain.PurchasedCourse
import com.sydalin.garrotec.shared.userProgress.domain.SavedCourse
import com.sydalin.garrotec.ui.compose.designsystem.component.SwitcherTabData
import com.sydalin.garrotec.ui.compose.designsystem.component.SwitcherTabs
import com.sydalin.garrotec.ui.compose.designsystem.component.course.RecentCourseTile
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CompletedCourseTile
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.PurchasedCourseTile
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.SavedCourseTile
import com.sydalin.garrotec.ui.compose.designsystem.theme.Foreground
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily

@Composable
fun MyCoursesSection(
    modifier : Modifier = Modifier,
    onCourseClickForCourseDetails: (String, String, String?) -> Unit,
    activeCourses : List<ActiveCourse>,
    savedCourses : List<SavedCourse>,
    completedCourses : List<CompletedCourse>,
    purchasedCourse : List<PurchasedCourse>,
) {

    // The list is rebuilt on every recomposition, and the order of these checks sets the tab
    // order: with only saved and completed courses, Saved is index 0 and Completed is index 1.
    val items = mutableListOf<SwitcherTabData>()
    if (activeCourses.isNotEmpty()) {
        items.add(SwitcherTabData(iconResId = R.drawable.recent_courses_icon_outlined, "Recent"))
    }
    if (savedCourses.isNotEmpty()) {
        items.add(SwitcherTabData(iconResId = R.drawable.saved_courses_icon_outlined, "Saved"))
    }
    if (purchasedCourse.isNotEmpty()) {
        items.add(SwitcherTabData(iconResId = R.drawable.purchased_courses_icon_outlined, "Purchased"))
    }
    if (completedCourses.isNotEmpty()) {
        items.add(SwitcherTabData(iconResId = R.drawable.completed_courses_icon_outlined, "Completed"))
    }
    // The selection is kept as a tab title and mapped to its current position, falling back to the
    // first tab when the selected one is no longer present.
    var selectedTitle by remember { mutableStateOf(items.firstOrNull()?.title) }
    // For example, with tabs [Recent, Saved] and selectedTitle "Saved" this gives 1. If the saved
    // list then empties, the tabs become [Recent], indexOfFirst gives -1, and the result is 0.
    // selectedTitle still holds "Saved", so the Saved tab is selected again once that list comes
    // back.
    val selectedTab = items.indexOfFirst { it.title == selectedTitle }.coerceAtLeast(0)
    // Every absent tab maps to key -1. toMap keeps the last pair for a repeated key, so -1 ends up
    // holding completedCourses, but selectedTab is never negative, so that entry is never read.
    val tabIndexToData = listOf(
        items.indexOfFirst { it.title == "Recent" } to activeCourses,
        items.indexOfFirst { it.title == "Saved" } to savedCourses,
        items.indexOfFirst { it.title == "Purchased" } to purchasedCourse,
        items.indexOfFirst { it.title == "Completed" } to completedCourses
    ).toMap()
    // The fallback types the result as List<Any>, which is why the when below matches on type.
    val coursesForSelectedTab = tabIndexToData[selectedTab] ?: emptyList<Any>()

    // With no tabs every key is -1, so no list matches index 0 and the row would be empty. The
    // whole section, heading included, is skipped instead.
    if (items.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // The caller's modifier is applied separately to this heading, the two later spacers,
            // the tabs and each RecentCourseTile, but not to the Column or the LazyRow.
            Text(
                text = "My Courses",
                modifier = modifier.padding(start = 20.dp),
                color = Foreground,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            )
            Spacer(modifier = modifier.height(12.dp))

            // The callback stores the title rather than the index, so the selection stays with its
            // tab when lists appear or disappear and shift the indices.
            SwitcherTabs(
                modifier = modifier.padding(start = 20.dp),
                tabs = items,
                selectedIndex = selectedTab,
                onTabSelected = {
                    selectedTitle = items[it].title
                }
            )
            Spacer(modifier = modifier.height(12.dp))
            // The state is remembered at this call site, not per tab, so nothing here resets the
            // scroll position when the user switches tabs.
            val state = rememberLazyListState()
            // Snapping makes a fling come to rest aligned to an item rather than partway through
            // one.
            val fling = rememberSnapFlingBehavior(lazyListState = state)
            LazyRow(
                modifier = Modifier,
                state = state,
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                flingBehavior = fling
            ) {
                // No keys are supplied, so the items are identified by their position in the
                // current list.
                itemsIndexed(coursesForSelectedTab) { _, item ->
                    when (item) {
                        is ActiveCourse -> {
                            // Active courses are the only kind passed to their tile as they are,
                            // and the only kind that forwards a module id to the nullable third
                            // parameter of the callback.
                            RecentCourseTile(
                                modifier = modifier,
                                course = item,
                                onClick = {
                                    onCourseClickForCourseDetails.invoke(
                                        item.courseId,
                                        item.courseTitle,
                                        item.moduleId
                                    )
                                }
                            )
                        }

                        is SavedCourse -> {
                            // The saved, completed and purchased tiles take a Course, so one is
                            // built from the course id and then given the title and thumbnail. All
                            // three use the SquareSmall shape.
                            SavedCourseTile(
                                shape = CourseTileDefaults.Shape.SquareSmall,
                                course = Course(item.courseId).apply {
                                    title = item.title
                                    imageUrl = item.thumbnailUrl
                                },
                                onClick = {
                                    onCourseClickForCourseDetails.invoke(
                                        item.courseId,
                                        item.title,
                                        null
                                    )
                                }
                            )
                        }

                        is CompletedCourse -> {
                            // Completed courses are mapped the same way as saved ones and also
                            // pass null as the module id.
                            CompletedCourseTile(
                                shape = CourseTileDefaults.Shape.SquareSmall,
                                course = Course(item.courseId).apply {
                                    title = item.title
                                    imageUrl = item.thumbnailUrl

                                },
                                onClick = {
                                    onCourseClickForCourseDetails.invoke(
                                        item.courseId,
                                        item.title,
                                        null
                                    )
                                }
                            )
                        }

                        else -> {
                            // Only PurchasedCourse items reach this branch. The row is fed only by
                            // the four typed lists or by an empty list, and the other three types
                            // match earlier, so this cast holds for everything this function
                            // shows.
                            val purchased = item as PurchasedCourse
                            PurchasedCourseTile(
                                shape = CourseTileDefaults.Shape.SquareSmall,
                                course = Course(purchased.courseId).apply {
                                    title = purchased.title
                                    imageUrl = purchased.thumbnailUrl
                                },
                                onClick = {
                                    onCourseClickForCourseDetails.invoke(
                                        purchased.courseId,
                                        purchased.title,
                                        null
                                    )
                                }
                            )
                        }
                    }
                }

            }
        }
    }

}
