/*
 * Renders the summary's top app bar through TopAppBarSection, passing the injected
 * navigationHandler as its onClick.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.runtime.Composable

class SessionSummaryTopAppBarContent(
    private val navigationHandler: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBarSection(onClick = navigationHandler)

    }
}
