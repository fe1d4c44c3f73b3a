/*
 * Wraps a non-null Airbnb clip spec. Equality compares the wrapped delegates, and hashCode and
 * toString forward to the delegate, so wrappers of equal specs are equal.
 */
package io.github.alexzhirkevich.compottie

internal class DelegatedLottieClipSpec internal constructor(
    delegate: com.airbnb.lottie.compose.LottieClipSpec
) : LottieClipSpec(delegate) {
    override fun equals(other: Any?): Boolean {
        return (other as? DelegatedLottieClipSpec)?.delegate == delegate
    }

    override fun hashCode(): Int {
        return delegate!!.hashCode()
    }

    override fun toString(): String {
        return delegate!!.toString()
    }
}
