// Stand-in for compottie (io.github.alexzhirkevich:compottie; its Android artifact is not served):
// the animation composable, handed on to the served lottie-compose, as the compottie pieces in
// src/main/java do.
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation as DelegateLottieAnimation

@Composable
fun LottieAnimation(
    composition: LottieComposition?,
    progress: () -> Float,
    modifier: Modifier = Modifier,
) {
    DelegateLottieAnimation(composition = composition, progress = progress, modifier = modifier)
}
