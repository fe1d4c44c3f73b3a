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
        // TIME has no page in the metric sheet
        if (metricType == MetricType.TIME) return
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
        // The metric sheet pages are 0 breath, 1 vocal range, 2 natural speaking pitch. TIME has no
        // page and is skipped by the caller. Reordering MetricType changes which page opens, and a
        // fifth constant throws here.
        3 -> 0
        1 -> 1
        2 -> 2
        else -> throw NoWhenBranchMatchedException()
    }
    MetricPagerSheet(initialPage, BottomSheetDismissAction(bottomSheetHandler))
}
