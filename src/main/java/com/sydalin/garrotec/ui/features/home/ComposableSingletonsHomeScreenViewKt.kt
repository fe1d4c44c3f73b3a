/*
 * Keeps one composable lambda that renders a LoadingOverlay with a null argument, shared through
 * lambda.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.ui.LoadingOverlay

object ComposableSingletonsHomeScreenViewKt {
    private val loadingOverlayLambda: @Composable () -> Unit = {
        LoadingOverlay().renderOverlay(null)
    }

    val lambda = loadingOverlayLambda
}
