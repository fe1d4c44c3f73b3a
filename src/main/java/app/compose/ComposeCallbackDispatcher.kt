/*
 * Turns a single Function1 into one of several callbacks, chosen by the branch number fixed when
 * the instance is built. Branches 0 to 16 build 200 ms horizontal slide transitions from an
 * AnimatedContentTransitionScope. Branch 17 only casts a KeyboardActionScope, and 18 reads a
 * LayoutCoordinates size. Any other number, negative ones included, saves a String under
 * FIREBASE_TOKEN in GarrotecApplication.sharedPreferences. The instance keeps no state besides
 * branch, so the caller must pass an argument of the type that its branch casts to.
 */
package app.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import com.sydalin.garrotec.GarrotecApplication

// Shared lambda body; [branch] selects which callback runs.
class ComposeCallbackDispatcher(
    val branch: Int,
) : Function1<Any?, Any> {
    /**
     * Each branch casts p1 to the type it expects, so a call with an argument of the wrong type
     * throws a ClassCastException instead of running any callback.
     */
    override fun invoke(p1: Any?): Any =
        when (branch) {
            // Branches 0 to 8 alternate by parity: even numbers slide out to the right and odd
            // numbers slide in from the left.
            0 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            1 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            2 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            3 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            4 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            5 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            6 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            7 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            8 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            9 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            // Branch 10 breaks the alternation because it slides in just as 9 does, so from here
            // to 16 odd numbers slide out and even numbers slide in.
            10 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            11 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            12 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            13 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))

            14 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            15 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            16 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))

            17 -> {
                p1 as KeyboardActionScope
                // Returns Unit because invoke must return a non-null Any.
                Unit
            }

            18 -> {
                val size = (p1 as LayoutCoordinates).size
                // Both sides must be positive so the ratio is finite and above zero; a 1080 by
                // 1920 size gives 0.5625.
                if (size.height > 0 && size.width > 0) {
                    Modifier.aspectRatio(size.width.toFloat() / size.height)
                }
                Unit
            }

            else -> {
                // Every branch above 18 comes here and stores p1 as the token. The `!!` throws if
                // sharedPreferences is still null, and apply() writes to disk asynchronously.
                val token = p1 as String
                // The String cast above throws for a null or non-String p1 before anything is
                // written.
                GarrotecApplication.sharedPreferences!!.edit()
                    .putString("FIREBASE_TOKEN", token).apply()
                Unit
            }
        }
}
