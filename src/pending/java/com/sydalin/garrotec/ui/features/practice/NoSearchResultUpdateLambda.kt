/*
 * Acts as a recompose lambda for one of four composables chosen by type: 0, 1 and 2 each pick one,
 * and any other value picks CouponErrorMessage, all given the same text content.
 */
package com.sydalin.garrotec.ui.features.practice

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sydalin.garrotec.shared.home.meTab.activity.SessionDate
import com.sydalin.garrotec.shared.payment.ui.CouponErrorMessage
import com.sydalin.garrotec.ui.features.search.showNoSearchResult

class NoSearchResultUpdateLambda(val content: String, val changed: Int, val type: Int): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (type) {
            0 -> {
                // OR-ing 1 into the changed flags forces the composable to recompose with content
                // instead of skipping.
                ChecklistTitle(content, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                SessionDate(content, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                showNoSearchResult(content, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                CouponErrorMessage(content, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
