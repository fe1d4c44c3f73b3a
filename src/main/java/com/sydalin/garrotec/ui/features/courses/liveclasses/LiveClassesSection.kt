/*
 * Renders the live-classes area as a vertical stack of sections, each a title row over a
 * horizontally scrolling row of cards. LiveClassesSection reads its data from
 * HomeActivity.liveClassesSections and draws a LiveClassItem for every class in each section that
 * has classes. Card taps report the class and its position within its own section through
 * onStartLiveClassClicked. The "see all" link reports the section's position through
 * onClickSeeAll. LiveClassItemForGrid is a smaller card that takes the same callback.
 */
package com.sydalin.garrotec.ui.features.courses.liveclasses

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClasses
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClassesSection
import com.sydalin.garrotec.ui.compose.designsystem.theme.linkTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity

import timber.log.Timber

/**
 * Draws one card: a 220x130 dp thumbnail box with an ownership icon in the centre, then the title
 * below it.
 */
@Composable
fun LiveClassItem(liveClass: LiveClasses, index: Int, onStartLiveClassClicked : (session: LiveClasses, index : Int) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // The fixed box size gives every card in a row the same image area. Only this box is
        // clickable, so tapping the title text does nothing.
        Box(
            modifier = Modifier
                .width(220.dp)
                .height(130.dp)
                .clickable {
                    // The index is the card's position within its section's class list, not the
                    // section's position.
                    onStartLiveClassClicked(liveClass, index)
                }
        ) {
            // With no thumbnail the box has no image behind it, but it keeps its size, its
            // status icon and its click handler.
            if (liveClass.thumbnail != null) {
                AsyncImage(
                    model = liveClass.thumbnail,
                    contentDescription = null,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(12.dp))
                )
            }

            // Drawn after the thumbnail so the icon sits on top of it. The check is isEnrolled ==
            // true, so a null value shows the cart icon, just as false does.
            Image(
                painter = painterResource(
                    id = if (liveClass.isEnrolled == true) R.drawable.ic_video_coures_owned else R.drawable.ic_video_courses_cart
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(26.dp)
            )
        }

        // A null title renders as an empty two-line slot, which keeps card heights aligned in
        // the row.
        Text(
            text = liveClass.title ?: "",
            style = MaterialTheme.typography.titleMedium,
            color = primaryTextColor,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 8.dp, start = 0.dp, end = 0.dp)
                .width(220.dp),
        )
    }
}

/**
 * A compact version of LiveClassItem: the box is 180x100 dp and the title may wrap to three lines
 * instead of two. The click behaviour and the icon rule are unchanged.
 */
@Composable
fun LiveClassItemForGrid(liveClass: LiveClasses, index: Int, onStartLiveClassClicked : (session: LiveClasses, index : Int) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier
                .width(180.dp)
                .height(100.dp)
                .clickable {
                    onStartLiveClassClicked(liveClass, index)
                }
        ) {
            // As in LiveClassItem, a null thumbnail leaves the box without an image, but the icon
            // and the click handler stay.
            if (liveClass.thumbnail != null) {
                AsyncImage(
                    model = liveClass.thumbnail,
                    contentDescription = null,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(12.dp))
                )
            }

            Image(
                painter = painterResource(
                    id = if (liveClass.isEnrolled == true) R.drawable.ic_video_coures_owned else R.drawable.ic_video_courses_cart
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(26.dp)
            )
        }

        Text(
            text = liveClass.title ?: "",
            style = MaterialTheme.typography.titleMedium,
            color = primaryTextColor,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 8.dp, start = 0.dp, end = 0.dp)
                .width(220.dp),
        )
    }
}

/**
 * Walks every section and lets the caller handle navigation through the two callbacks. This
 * composable holds no state apart from each row's scroll state.
 */
@Composable
fun LiveClassesSection(onStartLiveClassClicked: (session: LiveClasses, index: Int) -> Unit, onClickSeeAll : (selectedIndex : Int)-> Unit) {
    // This runs in the composable body, so it logs on every recomposition, not only on the first
    // display.
    Timber.d("LiveClassesSection  ")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // If the list is null, nothing is drawn inside the column. The index is the section's
        // position in this list, and it is what onClickSeeAll receives.
        HomeActivity.liveClassesSections?.forEachIndexed{ index, it ->
            Column (
                modifier = Modifier,
                verticalArrangement = Arrangement.Top
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ){
                    // A section with no classes gets no title and no row. Its empty header Row and
                    // the 12 dp Spacer below it are still emitted, so it still takes up 12 dp of
                    // height.
                    if(it.classes.isNotEmpty()){
                        Text(
                            text = it.sectionTitle,
                            style = MaterialTheme.typography.titleLarge,
                            color = primaryTextColor
                        )
                        // The link appears only when there are more than two classes. For example,
                        // three classes show "see all" and two do not.
                        if(it.classes.size > 2){
                            Text(
                                text = stringResource(id = R.string.see_all),
                                modifier = Modifier
                                    .clickable {
                                        onClickSeeAll(index)
                                    },
                                style = MaterialTheme.typography.bodyMedium,
                                color = linkTextColor
                            )
                        }
                    }

                }
                Spacer(
                    modifier = Modifier.height(12.dp)
                )
                // The scroll state is created before the emptiness check, so every section gets
                // one. It is remembered by the section's position in the loop.
                val state = rememberLazyListState()
                if(it.classes.isNotEmpty()){
                    // Snap fling uses the same state as the list, so after a fling the row settles
                    // on an item boundary instead of stopping midway.
                    LazyRow(
                        modifier = Modifier.padding(bottom = 24.dp),
                        state = state,
                        flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
                        contentPadding = PaddingValues(start = 16.dp, end = 16.dp), // Add content padding
                        horizontalArrangement = Arrangement.spacedBy(16.dp) // Add spacing between items
                    ) {
                        // idx counts from zero within this section. The inner `it` shadows the
                        // section's `it`, so only the class is available inside this block.
                        itemsIndexed(it.classes) { idx, it->
                            LiveClassItem(it, idx, onStartLiveClassClicked)
                        }
                    }
                }
            }
        }
    }
}
