/*
 * Shows a centered progress spinner that covers the screen while a Boolean flag is set. Callers
 * write to loadingState. renderLoading collects the read-only loading view and draws the spinner
 * only while it is true. renderOverlay draws a click-blocking full-screen spinner whenever it is
 * composed.
 */
package com.sydalin.garrotec.shared.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import com.sydalin.garrotec.shared.ui.theme.ProgressIndicatorColor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoadingOverlay {
    /**
     * Starts false, so no spinner appears until a caller sets value to true.
     */
    val loadingState = MutableStateFlow(false)

    /**
     * The same flow, exposed as a StateFlow so readers can collect it but cannot write to it.
     */
    val loading: StateFlow<Boolean> = loadingState

    @Composable
    fun renderOverlay(
        processString: String? = null
    ) {
        // Not gated on the flag, so the caller decides when to compose this overlay.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    // no-op: only consumes clicks so they don't pass through the overlay
                    onClick = {})
            ,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                color = ProgressIndicatorColor
            )
        }
    }

    @Composable
    fun renderLoading() {
        // collectAsState recomposes this function each time the flag changes, which adds or
        // removes the spinner.
        val isLoading = loading.collectAsState().value

        if ( isLoading ) {
            Box(
                modifier = Modifier.fillMaxSize().zIndex(0f),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = ProgressIndicatorColor
                )
            }
        }
    }

}
