/*
 * Renders two kinds of search-screen row: a suggestion tile with a search glyph, title and
 * optional trailing icon, and a result row with thumbnail, title, snippet and arrow. Neither holds
 * state; every tap goes straight to caller lambdas. Result thumbnails load through Coil's
 * AsyncImage and show a flat tileBackground block from placeHolderPainter while loading or on
 * failure.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.ui.compose.designsystem.theme.arrowTint
import com.sydalin.garrotec.ui.compose.designsystem.theme.fontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.iconTintColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.resultTitleColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.snippetColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.tileBackground
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleColor

/**
 * Taps anywhere on the row call onClick; type decides only whether a trailing icon appears and
 * what tapping it does.
 */
@Composable
fun SearchTile(
    title: String, type: SearchItemType = SearchItemType.NONE, onIconClick: () -> Unit = {},
    onClick: () -> Unit
) {
    // SpaceBetween pushes the trailing icon to the far end.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {

        // In the square below, clip precedes background so the fill takes the 6dp corners; the
        // glyph keeps its own colors at 38% alpha.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Box for the square with rounded corners
            Box(
                modifier = Modifier
                    .size(52.dp) // Square size
                    .clip(RoundedCornerShape(6.dp)) // Rounded corners
                    .background(tileBackground), // Background color
                contentAlignment = Alignment.Center
            ) {
                // Search icon inside the square
                Icon(
                    painter = painterResource(R.drawable.ic_search_box_seach),
                    contentDescription = "Search Icon",
                    modifier = Modifier
                        .alpha(0.38f)
                        .padding(horizontal = 6.dp)
                        .size(18.dp),

                    tint = Color.Unspecified
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // Unlike result titles, this title has no line limit.
            Text(
                text = title,
                color = titleColor.copy(alpha = 0.87f),
                fontSize = 12.sp, fontFamily = fontFamily
            )

        }
        // NONE draws nothing here; RECENT gets the delete icon and every other type the popular
        // one.
        if (type != SearchItemType.NONE) {
            val painter = if (type == SearchItemType.RECENT) painterResource(
                R.drawable.ic_recent_search_delete)
            else painterResource(R.drawable.ic_popular_search)
            // The icon's own clickable takes taps on it: RECENT calls onIconClick instead of the
            // row's onClick, other types call onClick; only non-RECENT icons get iconTintColor.
            Icon(
                painter = painter,
                contentDescription = "Search Icon",
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .size(24.dp).clickable(onClick = {
                        if (type == SearchItemType.RECENT) onIconClick() else onClick()
                    }),
                tint = if (type == SearchItemType.RECENT) Color.Unspecified else iconTintColor,
            )
        }

    }
}

/**
 * The weighted text column takes the width left by the image, spacers and arrow, so long text
 * ellipsizes rather than pushing the arrow off.
 */
@Composable
fun SearchResultItem(
    searchResult: SearchResult,
    onClick : () -> Unit
) {
    // clickable follows padding, so the 8dp above and below don't respond to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp).clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The box clips at 6dp but the 64dp image inside clips at 12dp, so the rounder 12dp
        // corners show.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // placeholder and error each call placeHolderPainter, getting two separately
            // remembered painters of one color.
            AsyncImage(
                model = searchResult.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp)),
                placeholder = placeHolderPainter(), // Optional placeholder
                error = placeHolderPainter() // Optional error image
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = searchResult.title,
                color = resultTitleColor,
                fontSize = 12.sp,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A null snippet shows as empty text.
            Text(
                text = searchResult.snippet ?: "",
                color = snippetColor,
                fontSize = 10.sp,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

        }
        Spacer(modifier = Modifier.width(12.dp))
        // Taps on the arrow reach the row's onClick, as it has no click handler of its own.
        Icon(
            painter = painterResource(R.drawable.ic_right_arrow_grey),
            contentDescription = "Search Icon",
            modifier = Modifier
                .padding(end = 6.dp)
                .size(24.dp),
            tint = arrowTint
        )

    }
}

/**
 * remember has no key, so each call site keeps the tileBackground color read on its first
 * composition.
 */
@Composable
fun placeHolderPainter(): Painter {
    val color = tileBackground
    return remember { PlaceholderPainter(color) }
}
