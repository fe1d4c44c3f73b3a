/*
 * Handles a tap on one of the period buttons. It logs the chosen period to analytics, then
 * animates the pager to the page with the same index.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import com.google.accompanist.pager.PagerState
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

internal suspend fun segmentedButtonsSelection(
    index: Int,
    state: PagerState
) {
    // An index outside 0..3 logs nothing but still reaches the page scroll below.
    when (index) {
        0 -> AnalyticsUtils.logObnoRaPeriodSelected(
            "24 hrs"
        )

        1 -> AnalyticsUtils.logObnoRaPeriodSelected(
            "7 Days"
        )

        2 -> AnalyticsUtils.logObnoRaPeriodSelected(
            "30 Days"
        )

        3 -> AnalyticsUtils.logObnoRaPeriodSelected(
            "lifetime"
        )
    }
    // Scroll to the corresponding page
    state.animateScrollToPage(index)
}
