/*
 * Turns segmentedButtonsSelection into an (Int) -> Unit click callback that logs the tapped label,
 * then launches the suspending selection in the given scope.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

private class SegmentedButtonsSelectionHandler(
    private val labels: List<String>,
    private val scope: CoroutineScope,
    private val state: PagerState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // labels[index] throws for an index past the list, before any coroutine starts.
        Timber.d("SegmentedButtonsSelected item : ${labels[index]}")
        scope.launch {
            segmentedButtonsSelection(index, state)
        }
    }
}
