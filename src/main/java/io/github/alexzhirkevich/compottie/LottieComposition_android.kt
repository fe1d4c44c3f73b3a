/*
 * Unwraps the spec's Airbnb delegate, passes it with a null second argument to Lottie Compose's
 * rememberLottieComposition, and returns that result directly.
 */
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable

import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
public fun rememberLottieComposition(
    spec: LottieCompositionSpec
): LottieCompositionResult {
    return rememberLottieComposition(
        spec = spec.delegate,
        null
    )
}
