/*
 * Defines a lazy-list item body that draws nothing visible but still takes up an item slot in the
 * list.
 */
package com.sydalin.garrotec.shared.home.meTab.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * At 0 dp height the Spacer adds no gap, so neighbouring items stay flush against each other.
 */
val ZeroSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(0.dp))
}
