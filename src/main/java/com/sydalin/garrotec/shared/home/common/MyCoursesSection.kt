/*
 * Renders the home screen's "my courses" block: a title, a row of switcher tabs and a horizontally
 * snapping row of course tiles for the chosen tab. A tab is created only for a course group that
 * has items, in the fixed order recent, saved, reached, purchases. The chosen tab is kept as its
 * title string resource and turned back into a position on every recomposition, and that position
 * selects which list feeds the tile row. Each tile's click reports the course id and title to
 * onCourseClick; only recent (active) courses also pass a module id, and the others pass null.
 */
package com.sydalin.garrotec.shared.home.common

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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.ui.courseTile.CompletedCourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.course.ui.courseTile.PurchasedCourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.RecentCourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.SavedCourseTile
import com.sydalin.garrotec.shared.ui.common.SwitcherTabData
import com.sydalin.garrotec.shared.ui.common.SwitcherTabs
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse
import com.sydalin.garrotec.shared.userProgress.domain.CompletedCourse
import com.sydalin.garrotec.shared.userProgress.domain.PurchasedCourse
import com.sydalin.garrotec.shared.userProgress.domain.SavedCourse
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.bookmarks
import garrotec.shared.generated.resources.history_ic
import garrotec.shared.generated.resources.ic_purchased
import garrotec.shared.generated.resources.ic_step_number_ripple
import garrotec.shared.generated.resources.my_courses
import garrotec.shared.generated.resources.my_purchases
import garrotec.shared.generated.resources.reached
import garrotec.shared.generated.resources.recent
import garrotec.shared.generated.resources.saved

/**
 * Takes the four course groups as already-loaded lists and holds no data of its own beyond the
 * selected tab title and the row's scroll state.
 */
@Composable
fun MyCoursesSection(
    modifier: Modifier,
    onCourseClick: (courseId: String, courseName: String, lastViewedModuleId: String?) -> Unit,
    recentCourses: ArrayList<ActiveCourse>,
    savedCourses: ArrayList<SavedCourse>,
    purchasedCourses: List<PurchasedCourse>,
    completedCourses: List<CompletedCourse>
) {
    // Rebuilt on every recomposition from the current lists. For example, with only saved and
    // purchased courses present the result is [saved, my_purchases], so those tabs sit at indices
    // 0 and 1.
    val tabs = buildList {
        if (recentCourses.isNotEmpty()) add(SwitcherTabData(Res.drawable.history_ic, Res.string.recent))
        if (savedCourses.isNotEmpty()) add(SwitcherTabData(Res.drawable.bookmarks, Res.string.saved))
        if (completedCourses.isNotEmpty()) add(SwitcherTabData(Res.drawable.ic_step_number_ripple, Res.string.reached))
        if (purchasedCourses.isNotEmpty()) add(SwitcherTabData(Res.drawable.ic_purchased, Res.string.my_purchases))
    }
    // The selection is kept as a tab title and mapped to its current position, falling back to the
    // first tab when the selected one is no longer present.
    var selectedTitle by remember { mutableStateOf(tabs.firstOrNull()?.title) }
    // When the stored title is missing, for example because that group became empty or no tabs
    // existed on first composition (title null), indexOfFirst gives -1 and this clamps it to 0.
    // The stored title itself is left unchanged.
    val selectedTab = tabs.indexOfFirst { it.title == selectedTitle }.coerceAtLeast(0)

    // Maps each tab's index to its course list; absent tabs get index -1
    val contentMap = mapOf(
        tabs.indexOfFirst { it.title == Res.string.recent } to recentCourses,
        tabs.indexOfFirst { it.title == Res.string.saved } to savedCourses,
        tabs.indexOfFirst { it.title == Res.string.reached } to completedCourses,
        tabs.indexOfFirst { it.title == Res.string.my_purchases } to purchasedCourses
    )

    // Because selectedTab is never negative, the colliding -1 keys of absent tabs are never read.
    // In the example above the map is {-1: completed, 0: saved, 1: purchased}, since mapOf keeps
    // the last value for a repeated key. The type is List<Any> because the four lists hold
    // unrelated element types. With no tabs, key 0 is absent and the fallback gives an empty list.
    val currentItems: List<Any> = contentMap[selectedTab] ?: emptyList()

    // Nothing is emitted, not even the heading, when all four lists are empty.
    if (tabs.isNotEmpty()) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(Res.string.my_courses),
                color = primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily(),
                modifier = Modifier.padding(start = 20.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The callback saves the title rather than the index, so the selection follows its
            // group if other tabs appear or disappear and shift positions.
            SwitcherTabs(
                list = ArrayList(tabs),
                modifier = Modifier.padding(start = 20.dp),
                selectedIndex = selectedTab,
                onTabSelected = { selectedTitle = tabs[it].title }
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Remembered without a key, so the same scroll state is reused across tab switches
            // rather than recreated per tab.
            val listState = rememberLazyListState()
            // Makes flings settle with an item aligned instead of stopping at an arbitrary offset.
            val flingBehavior = rememberSnapFlingBehavior(listState)
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                flingBehavior = flingBehavior,
            ) {
                // The items carry no type, so each tile is chosen by a runtime type check. The
                // index is ignored and no item keys are supplied.
                itemsIndexed(currentItems) { _, item ->

                    when (item) {
                        is ActiveCourse -> {
                            // Only this branch forwards a module id, letting the click resume the
                            // course at the module last viewed.
                            RecentCourseTile(
                                item,
                                Modifier,
                                onClick = {
                                    onCourseClick(
                                        item.courseId,
                                        item.courseTitle,
                                        item.moduleId
                                    )
                                },
                            )
                        }

                        is SavedCourse -> {
                            // The tile takes a Course, so one is built from the id and given just
                            // the title and thumbnail. Other Course fields keep whatever defaults
                            // its constructor sets.
                            SavedCourseTile(
                                shape = CourseTileDefaults.Shape.SquareSmall,
                                modifier = Modifier,
                                course = Course(item.courseId).apply {
                                    title = item.title
                                    thumbnailUrl = item.thumbnailUrl
                                },
                                onClick = {
                                    onCourseClick(
                                        item.courseId,
                                        item.title,
                                        null
                                    )
                                },
                            )
                        }

                        is CompletedCourse -> {
                            // Built the same way as the saved tile, using the completed course's
                            // own id, title and thumbnail.
                            CompletedCourseTile(
                                shape = CourseTileDefaults.Shape.SquareSmall,
                                modifier = Modifier,
                                course = Course(item.courseId).apply {
                                    title = item.title
                                    thumbnailUrl = item.thumbnailUrl
                                },
                                onClick = {
                                    onCourseClick(
                                        item.courseId,
                                        item.title,
                                        null
                                    )
                                }
                            )
                        }

                        else -> {
                            // Only the purchased list reaches this branch, because the other three
                            // element types are matched above. Any other type would make this cast
                            // throw.
                            item as PurchasedCourse
                            PurchasedCourseTile(
                                shape = CourseTileDefaults.Shape.SquareSmall,
                                modifier = Modifier,
                                course = Course(item.courseId).apply {
                                    title = item.title
                                    thumbnailUrl = item.thumbnailUrl
                                },
                                onClick = {
                                    onCourseClick(
                                        item.courseId,
                                        item.title,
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
