/*
 * Wraps Airbnb's Lottie composition spec. JsonString builds the delegate from raw JSON text, and
 * the companion object has no members here.
 */
package io.github.alexzhirkevich.compottie

public sealed class LottieCompositionSpec protected constructor(
    internal val delegate: com.airbnb.lottie.compose.LottieCompositionSpec
) {
    public class JsonString(jsonString: String) : LottieCompositionSpec(
        delegate = com.airbnb.lottie.compose.LottieCompositionSpec.JsonString(jsonString)
    )

    public companion object Companion

}
