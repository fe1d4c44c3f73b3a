/*
 * Serves as an (Int) -> Unit callback: it logs items[index], which throws for an index outside
 * items, then launches an animated pager scroll to that same index.
 */
package com.sydalin.garrotec.shared.obnoRa.ui

import androidx.compose.foundation.pager.PagerState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SegmentedButtonsSelectListener(
    val items: List<String>,
    val scope: CoroutineScope,
    val pagerState: PagerState
) :
    ((Int) -> Unit) {
    override fun invoke(index: Int) {
        Napier.e("SegmentedButtonsSelected item : ${items[index]}")
        scope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
