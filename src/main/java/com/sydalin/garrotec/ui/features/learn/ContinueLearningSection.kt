/*
 * Shows a horizontal strip of course cards so the user can resume a course. Two entry points read
 * a list of UserCourse from HomeScreenViewModel LiveData, one for practice courses and one for
 * self-paced courses, turn it into Compose state and pass it to ContinueLearningSection. That
 * section draws a heading and a snapping LazyRow only when the list has items. Each row entry is a
 * ContinueLearningItem card, and a tap on a card sends that card's UserCourse back through the
 * caller's onClick callback.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel

@Composable
fun ContinueLearningItem(
    userCourse: UserCourse,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    // The card width is 0.8 of the screen width in dp. On a 400dp screen a card is 320dp wide, so
    // with the row's 20dp padding and spacing the next card starts at 360dp and its first 40dp
    // show on screen.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // Modifier order matters here. The background and rounded shape cover the whole card including
    // its padding, but clickable comes after padding, so only the area inside the 12dp inset
    // reacts to taps.
    Row(
        modifier = modifier
            .width((screenWidth * 0.8).dp)
            .background(color = cardBackgroundColor, shape = RoundedCornerShape(12.dp))
            .padding(12.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ){
        // Coil loads the thumbnail from thumbnailUrl asynchronously. The null content description
        // marks the image as decorative for accessibility.
        AsyncImage(
            model = userCourse.thumbnailUrl,
            contentDescription = null,
            modifier = modifier
                .size(92.dp)
                .clip(RoundedCornerShape(12.dp))
                .width(92.dp)
                .height(92.dp)
        )

        Spacer(modifier = modifier.width(12.dp))

        Column (
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // Every text in this column is limited to one line with an ellipsis. This keeps the
            // card height fixed no matter how long the course fields are.
            Text(
                text = "RESUME",
                style = MaterialTheme.typography.labelLarge.merge(
                    TextStyle(color = secondaryTextColor)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = modifier.height(4.dp))

            Text(
                text = userCourse.level.toString(),
                style = MaterialTheme.typography.bodySmall.merge(
                    TextStyle(color = primaryTextColor)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = modifier.height(4.dp))

            Text(
                text = "Module ${userCourse.totalLessons}",
                style = MaterialTheme.typography.labelMedium.merge(
                    TextStyle(color = secondaryTextColor)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = modifier.height(4.dp))

            Text(
                text = userCourse.title.toString(),
                style = MaterialTheme.typography.titleMedium.merge(
                    TextStyle(color = secondaryTextColor)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/*  Continue Learning Section */

@Composable
fun ContinueLearningSection(
    modifier: Modifier = Modifier,
    onClick: (userCourse: UserCourse) -> Unit,
    courses: List<UserCourse>
) {
    // An empty list renders nothing, not even the heading, so the whole section disappears. This
    // also covers the moment before the LiveData has emitted anything.
    if (courses.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = modifier.height(18.dp))

            Text(
                text = stringResource(R.string.continue_learning),
                style = MaterialTheme.typography.titleSmall.merge(
                    TextStyle(color = primaryTextColor)
                ),
                modifier = modifier.padding(start = 20.dp)
            )

            Spacer(modifier = modifier.height(10.dp))

            // The list state is remembered across recompositions, so the scroll position survives
            // updates to courses. The snap fling behavior uses this same state, so a fling always
            // ends with a card snapped into place.
            val continueLazyListState = rememberLazyListState()
            val continueSnapFlingBehavior =
                rememberSnapFlingBehavior(lazyListState = continueLazyListState)
            // The 20dp horizontal content padding matches the heading's 20dp start padding, so the
            // first card lines up with the heading text.
            LazyRow(
                state = continueLazyListState,
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                flingBehavior = continueSnapFlingBehavior

            ){
                // Each click lambda captures its own course, so the parent's onClick receives the
                // exact UserCourse that was tapped.
                itemsIndexed(courses) { index, continueSectionItem ->
                    ContinueLearningItem(
                        userCourse = continueSectionItem,
                        modifier = modifier,
                        onClick = { onClick(continueSectionItem) }
                    )
                }
            }
        }
    }
}

@Composable
fun ContinueLearningSectionForPracticeCourses(
    modifier: Modifier = Modifier,
    onClick: (userCourse: UserCourse) -> Unit,
    homeScreenViewModel: HomeScreenViewModel
){
    // observeAsState starts with an empty list, so the section stays hidden until practiceCourses
    // emits. Each later emission recomposes this function with the new list.
    val practiceCourses by homeScreenViewModel.practiceCourses.observeAsState(listOf())

    ContinueLearningSection(
        modifier = modifier,
        onClick = onClick,
        courses = practiceCourses
    )
}

@Composable
fun ContinueLearningSectionForSelfPacedCourses(
    modifier: Modifier = Modifier,
    onClick: (userCourse: UserCourse) -> Unit,
    homeScreenViewModel: HomeScreenViewModel
){
    // This mirrors the practice variant but reads selfPacedCourses. Both variants share one layout
    // through ContinueLearningSection.
    val selfPacedCourses by homeScreenViewModel.selfPacedCourses.observeAsState(listOf())

    ContinueLearningSection(
        modifier = modifier,
        onClick = onClick,
        courses = selfPacedCourses
    )
}
