/*
 * Draws an empty full-width strip in the shimmer colour as a loading placeholder. It has no
 * children, so its height comes only from the modifier the caller passes.
 */
package com.sydalin.garrotec.ui.features.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sydalin.garrotec.ui.compose.designsystem.theme.shimmerBackgroundColor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShimmerMetricBox(modifier: Modifier = Modifier) {
    // The two-per-row limit and the even spacing have no effect while the row is empty.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .background(color = shimmerBackgroundColor()),
        horizontalArrangement = Arrangement.SpaceEvenly,
        maxItemsInEachRow = 2,
    ) {
    }
}
