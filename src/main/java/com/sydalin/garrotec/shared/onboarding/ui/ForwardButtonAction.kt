/*
 * Advances an onboarding pager by one page each time it is invoked, and calls the navigation
 * callback once the last page is showing. Because it is a () -> Unit, it can be passed anywhere a
 * click handler is expected.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.utils.CustomBundle
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ForwardButtonAction(
    private val pagerState: PagerState,
    private val pages: List<*>,
    private val scope: CoroutineScope,
    private val navigation: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // For example, with 3 pages, pages 0 and 1 scroll forward and page 2 takes the else
        // branch. An empty list gives a limit of -1, so navigation runs at once.
        if (pagerState.currentPage < pages.size - 1) {
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
            AnalyticsUtils.logEvent(CustomBundle(), "onboarding_slide_shown")
        } else {
            navigation()
        }
    }

}
