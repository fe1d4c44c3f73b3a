/*
 * Draws a full-width strip in shimmerBoxBackground that holds one ShimmerMetricCard placeholder.
 */
package com.sydalin.garrotec.shared.home.meTab.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.sydalin.garrotec.shared.ui.theme.shimmerBoxBackground

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShimmerMetricBox(modifier: Modifier = Modifier) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .background(shimmerBoxBackground, shape = RectangleShape),
        horizontalArrangement = Arrangement.SpaceEvenly,
        maxItemsInEachRow = 2,
    ) {
        ShimmerMetricCard()
    }
}
