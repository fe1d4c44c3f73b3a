/*
 * Suspends while animating the pager one page past its current page.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.foundation.pager.PagerState

suspend fun advanceToNextPage(pagerState: PagerState) {
    val nextIndex = pagerState.currentPage + 1
    pagerState.animateScrollToPage(nextIndex)
}
