/*
 * Re-exports Lottie Compose's painter in this package. Airbnb's function is imported under an
 * alias to avoid a name clash, and composition, progress and clipping pass through unchanged,
 * defaulting to null, 0 and true.
 */
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottiePainter
import com.airbnb.lottie.compose.rememberLottiePainter as rememberDelegatePainter

@Composable
public fun rememberLottiePainter(
    composition: LottieComposition? = null,
    progress: Float = 0f,
    clipToCompositionBounds: Boolean = true,
): LottiePainter {
    return rememberDelegatePainter(
        composition = composition,
        progress = progress,
        clipToCompositionBounds = clipToCompositionBounds
    )
}
