package com.sydalin.garrotec.ui.features.home

import androidx.compose.runtime.Composable
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import com.sydalin.garrotec.ui.features.profile.MetricPagerSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

class BottomSheetMetricAction(
    private val bottomSheetHandler: BottomSheetHandlerImpl
) : (MetricType) -> Unit {
    override fun invoke(metricType: MetricType) {
        // Each call shows a sheet for the given metric and hands the same handler into its
        // content.
        bottomSheetHandler.showContent {
            MetricSheetContent(
                type = metricType,
                bottomSheetHandler = bottomSheetHandler
            )
        }
    }
}

/**
 * The pager of metric explanations, opened on the page of the tapped metric.
 */
@Composable
fun MetricSheetContent(
    type: MetricType,
    bottomSheetHandler: BottomSheetHandlerImpl
) {
    // Page of the metric sheet that opens for the tapped metric
    val initialPage = when (type.ordinal) {
        // The metric sheet page is the MetricType ordinal minus one, so ordinal 0 opens on page -1
        // and ordinal 3 on page 2. Reordering MetricType changes which page opens, and a fifth
        // constant throws here.
        0 -> -1
        1 -> 0
        2 -> 1
        3 -> 2
        else -> throw NoWhenBranchMatchedException()
    }
    MetricPagerSheet(initialPage, BottomSheetDismissAction(bottomSheetHandler))
}
