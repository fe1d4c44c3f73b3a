/*
 * Keeps two composable lambdas as singletons. The section lambda reads active live classes from
 * the shared HomeActivity.userLiveClasses each time it composes and shows them as a lazy list. The
 * theme lambda hosts that section inside GarrotecTheme.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.courses.liveclasses.UpcomingLiveClassItemGrid
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity

internal object ComposableSingletonsSeeAllUpcomingLiveClassesListActivityKt {
    /**
     * Renders nothing when userLiveClasses is null or its activeLiveClasses list is null or empty.
     */
    val sectionLambda: @Composable () -> Unit = {
        val list = HomeActivity.userLiveClasses?.activeLiveClasses
        if (!list.isNullOrEmpty()) {
            // The list has no padding around it and 24dp gaps between items, and each item's index
            // is ignored.
            LazyColumn(
                contentPadding = PaddingValues(0.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                content = {
                    itemsIndexed(list) { _, item ->
                      UpcomingLiveClassItemGrid(activeLiveClass = item)
                    }

                }
            )
        }
    }

    // Wraps the upcoming live classes list in the app theme
    val themeLambda: @Composable () -> Unit = {
        GarrotecTheme(
            content = sectionLambda,
        )
    }
}
