package com.sydalin.garrotec.shared.home.meTab

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Moves the pager to the selected page in the given scope. */
class MeTabPagerListener(
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        // invoke returns at once, and the page change runs later in the given scope.
        scope.launch { pagerState.animateScrollToPage(page) }
    }
}
