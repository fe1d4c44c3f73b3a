/*
 * Two header rows for search sections, each spreading white text across the full width with
 * SpaceBetween and centring it vertically. The first has a fixed bold heading and a dimmed "View
 * All" link. The second shows a title from the caller and, only when asked, a dimmed "Clear" link.
 * Neither row holds state; each link only calls the callback it was given.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.ui.compose.designsystem.theme.garrotecFontFamily

/**
 * Tapping "View All" calls onViewAll and does nothing else here.
 */
@Composable
fun CoursesTitleRow(onViewAll: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Courses",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = garrotecFontFamily
        )
        // Alpha 0.6 dims the link against the full-opacity heading, and clickable makes only this
        // text respond to taps.
        Text(
            text = "View All",
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = garrotecFontFamily,
            modifier = Modifier
                .alpha(0.6f)
                .clickable { onViewAll() }
        )
        // This spacer is the last of three children under SpaceBetween, so it takes the end edge
        // and the free width is split into the two gaps on either side of "View All".
        Spacer(modifier = Modifier.width(12.dp))
    }
}

/**
 * With the defaults, callers can pass only a title; while showClear stays false, the no-op onClear
 * is never reached.
 */
@Composable
fun TitleRowWithOptionalClear(
    title: String,
    showClear: Boolean = false,
    onClear: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The copy replaces only size and weight in titleMedium and keeps its other style fields.
        Text(
            text = title,
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        )

        // When this is false, the title is the row's only child, and SpaceBetween keeps it at the
        // start edge.
        if (showClear) {
            Text(
                text = "Clear",
                color = Color.White,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                modifier = Modifier
                    .alpha(0.6f)
                    .clickable { onClear() }
            )
        }
    }
}
