/*
 * Animates the list to four items before the index held in ref, and only when that index is above
 * 6; for example, 10 scrolls to item 6.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

private suspend fun showObnoRaListScroll(
    ref: Ref.IntRef,
    state: LazyListState
) {
    if (ref.element > 6)
        state.animateScrollToItem(ref.element - 4)
}
