/*
 * Renders upcoming live classes in Compose. It draws a section header with an optional "see all"
 * link, then a preview card for the first active class. The section takes its class list from
 * HomeActivity.userLiveClasses, not from its parameters, and checks that list twice: once for the
 * header row and once for the preview card. Both therefore appear only when the list has at least
 * one entry. Each card shows an optional cropped thumbnail, then a column with the title and
 * icon-led date and time rows, and the two card variants differ only in height and title wrapping.
 */
package com.sydalin.garrotec.ui.features.courses.liveclasses

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.liveClasses.domain.UserActiveLiveClasses
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import timber.log.Timber

/**
 * Compact card. The row is fixed at 80dp high, so the title is kept to one unwrapped line that
 * ends in an ellipsis, which leaves room for the date and time rows beneath it.
 */
@Composable
fun UpcomingLiveClassItem(activeLiveClass: UserActiveLiveClasses) {
    Row(
        modifier = Modifier.wrapContentWidth().height(80.dp)
            .padding(start = 20.dp).clickable {
            },
    ) {
        // With no thumbnail URL the image is skipped, but the 12dp spacer below still renders, so
        // the text column then starts 12dp after the 20dp start padding.
        if(activeLiveClass.activeClassThumbnail!=null) {
            // Coil loads the URL asynchronously. Crop fills the 140x70dp box by cutting off any
            // overflow instead of letterboxing, and the 6dp clip then rounds the corners of the
            // cropped result.
            AsyncImage(
                model = activeLiveClass.activeClassThumbnail,
                contentDescription = null,
                modifier = Modifier
                    .width(140.dp)
                    .height(70.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column() {
            // A null title falls back to an empty string so Text always gets a non-null value. The
            // 20dp end padding keeps the ellipsis away from the row's end.
            Text(
                text = activeLiveClass.activeClassTitle ?: "",
                modifier = Modifier.padding( end = 20.dp ),
                color = primaryTextColor(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines= 1,
                style = MaterialTheme.typography.bodyLarge,
            )

            // Only the date row gets top padding; the time row sits directly beneath it with no
            // gap.
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_date_active_live_class),
                    contentDescription = null
                )
                // A null date, like a null time below, falls back to an empty string, so the icon
                // still shows but has no text beside it.
                Text(
                    text = activeLiveClass.nextClassDate ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    color = secondaryTextColor(),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_time_active_live_class),
                    contentDescription = null
                )
                Text(
                    text = activeLiveClass.nextClassTime ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    color = secondaryTextColor(),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Variant whose height wraps its content instead of being fixed. The title can soft-wrap over up
 * to three lines before it is ellipsized, and the card grows to fit.
 */
@Composable
fun UpcomingLiveClassItemGrid(activeLiveClass: UserActiveLiveClasses) {
    Row(
        modifier = Modifier.wrapContentWidth().wrapContentHeight()
            .padding(start = 20.dp).clickable {
            },
    ) {
        // Same thumbnail rule as the compact card. Here the 70dp image is centred against a text
        // column that can grow taller than the image as the title wraps.
        if(activeLiveClass.activeClassThumbnail!=null) {
            AsyncImage(
                model = activeLiveClass.activeClassThumbnail,
                contentDescription = null,
                modifier = Modifier
                    .width(140.dp)
                    .height(70.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column() {
            Text(
                text = activeLiveClass.activeClassTitle ?: "",
                modifier = Modifier.padding( end = 20.dp ),
                color = primaryTextColor(),
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines= 3,
                style = MaterialTheme.typography.bodyLarge,
            )

            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_date_active_live_class),
                    contentDescription = null
                )
                Text(
                    text = activeLiveClass.nextClassDate ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    color = secondaryTextColor(),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_time_active_live_class),
                    contentDescription = null
                )
                Text(
                    text = activeLiveClass.nextClassTime ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    color = secondaryTextColor(),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}


/**
 * Section header plus a single preview card. onClickSeeAll is called only from the see-all link,
 * so what happens after that click is left to the caller.
 */
@Composable
fun UpcomingLiveClassesSection(
    browseViewModel: BrowseViewModel,
    onClickSeeAll: () -> Unit,
) {

    // This log runs on every recomposition of the section, not only when it is first shown.
    Timber.d("UpcomingLiveClassesSection  ")
    Column() {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically


            ) {
            // When the list is null or empty, nothing is placed in the header row. The row still
            // takes vertical space, since fillMaxWidth plus the 12dp bottom padding gives an empty
            // row 12dp high.
            val lcInstanceList = HomeActivity.userLiveClasses?.activeLiveClasses
            if (!lcInstanceList.isNullOrEmpty()) {


                Text(
                    stringResource(id = R.string.upcoming_live_classes),
                    style = MaterialTheme.typography.titleMedium,
                    color = secondaryTextColor(),
                )
                Timber.d("UpcomingLiveClassesSection size:${lcInstanceList.size} ")
                // "See all" is only offered when there is more than one upcoming class
                if (lcInstanceList.size > 1) {
                    // With two or more classes, SpaceBetween pushes the title to the start and
                    // this link to the end. With exactly one class, only the title shows, at the
                    // start.
                    Text(
                        stringResource(id = R.string.see_all),
                        modifier = Modifier.clickable {
                            onClickSeeAll()
                        },
                        style = MaterialTheme.typography.labelLarge,
                        color = primaryTextColor(),
                    )
                }


            }
        }
        // The list is read again because the header's val is scoped to the Row lambda. Only index
        // 0 is shown, and the emptiness check keeps that index access from failing on an empty
        // list.
        val lcInstanceList = HomeActivity.userLiveClasses?.activeLiveClasses
        if (!lcInstanceList.isNullOrEmpty()) {
            UpcomingLiveClassItem(lcInstanceList[0])

        }


    }
}
