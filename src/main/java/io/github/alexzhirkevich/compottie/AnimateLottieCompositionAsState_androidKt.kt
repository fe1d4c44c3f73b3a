/*
 * Wraps the Lottie Compose library's animation state in this package's own LottieAnimationState,
 * so callers pass only a composition and an iteration count.
 */
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.animateLottieCompositionAsState

@Composable
fun animateLottieCompositionAsState(
    composition: LottieComposition?,
    iterations: Int = 1
): LottieAnimationState {

    // The caller's iterations value is forwarded, while every other playback option is a fixed
    // constant and cancellation is set to Immediately.
    val state = animateLottieCompositionAsState(
        composition,
        true,
        true,
        false,
        null,
        1f,
        iterations,
        LottieCancellationBehavior.Immediately,
        false,
        false
    )

    // Keyed on the library state, so a new wrapper is built only when a different state object
    // comes back.
    return remember(state) {
        DelegatedLottieAnimationState(state)
    }
}
