package io.github.alexzhirkevich.compottie

import com.airbnb.lottie.compose.LottieAnimatable

internal class DelegatedLottieAnimationState(
    private val delegate: LottieAnimatable
) : LottieAnimationState {

    /**
     * Runs once per instance, at construction; reading value never repeats it.
     */
    init {
        delegate.t()
    }

    override val value: Float
        get() = delegate.value
}
