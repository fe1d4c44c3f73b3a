/*
 * Adapts the library's animation state to the sealed LottieAnimationState by forwarding every
 * value read to the delegate.
 */
package io.github.alexzhirkevich.compottie


internal class DelegatedLottieAnimationState(
    private val delegate: com.airbnb.lottie.compose.LottieAnimationState
) : LottieAnimationState {

    init {
        delegate.value
    }

    override val value: Float
        get() = delegate.value
}
