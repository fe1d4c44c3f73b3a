/*
 * Wraps summaryCloseIcon in an IconButton. The class is shaped as a composable that takes a
 * RowScope, so an instance fits slots that supply a row scope.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class TopAppBarNavigationButton(
    private val navigationHandler: () -> Unit
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // A click calls navigationHandler directly. summaryCloseIcon only supplies the visual.
        IconButton(onClick = navigationHandler) {
            summaryCloseIcon()
        }

    }
}
