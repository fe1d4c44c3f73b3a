/*
 * Sealed Float state for animation progress that only classes in this module can implement.
 */
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.State

sealed interface LottieAnimationState : State<Float>
