/*
 * Renders the summary's bottom bar as BottomActionButtons, wiring navigationHandler to the primary
 * action and otherActionHandler to the secondary one.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.runtime.Composable

class SessionSummaryBottomBarContent(
    private val navigationHandler: () -> Unit,
    private val otherActionHandler: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomActionButtons(
            primaryOnClick = navigationHandler,
            secondaryOnClick = otherActionHandler

        )
    }
}
