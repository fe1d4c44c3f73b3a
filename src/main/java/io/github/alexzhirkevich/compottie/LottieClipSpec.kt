/*
 * A sealed wrapper around an optional Airbnb clip spec. Marker always passes a null delegate, so
 * any two Markers compare equal, hash to 0 and print as null.
 */
package io.github.alexzhirkevich.compottie

public sealed class LottieClipSpec protected constructor(
    internal val delegate: com.airbnb.lottie.compose.LottieClipSpec?
) {
    public class Marker protected constructor(): LottieClipSpec(null) {
        override fun equals(other: Any?): Boolean {
            return (other as? Marker)?.delegate == delegate
        }

        override fun hashCode(): Int {
            return delegate?.hashCode() ?: 0
        }

        override fun toString(): String {
            return delegate.toString()
        }
    }
}
