/*
 * Adds one lazy-list item showing the premium ribbon with the remaining free-practice time,
 * forwarding ribbon clicks to the given callback.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.lazy.LazyListScope

import com.sydalin.garrotec.shared.home.common.PremiumRibbon

import kotlin.Pair
import kotlin.Unit

fun LazyListScope.PremiumRibbonItem(
    freePracticeTimeLeft: Pair<Long, Long>,
    onPremiumClick: () -> Unit
) {
    item { PremiumRibbon(timeLeft = freePracticeTimeLeft, onRibbonClick = onPremiumClick) }
}
