package com.sydalin.garrotec.ui.features.home

import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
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
