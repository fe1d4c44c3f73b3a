/*
 * Builds a composable for one of two screens. Each public constructor fixes both kind and what
 * goes into value: the first stores a title String with kind 0, and the second stores its
 * onComplete callback with kind 1.
 */
package app.ui.search

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.ui.features.learn.MusicStyleSelectionScreen
import com.sydalin.garrotec.ui.features.search.TitleRowWithOptionalClear

class OnboardingComposableLambda private constructor(
    // 0 -> TitleRowWithOptionalClear, otherwise MusicStyleSelectionScreen
    private val kind: Int,
    private val value: Any,
    private val showDivider: Boolean,
    private val onFinish: () -> Unit,
) : @Composable () -> Unit {
    constructor(title: String, showDivider: Boolean, onFinish: () -> Unit) :
        this(0, title, showDivider, onFinish)

    constructor(showDivider: Boolean, onFinish: () -> Unit, onComplete: () -> Unit) :
        this(1, onComplete, showDivider, onFinish)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // The unchecked casts hold only because value was set by the matching constructor. The
        // private primary constructor stops any other kind/value pairing from being built.
        when (kind) {
            0 -> TitleRowWithOptionalClear(
                value as String,
                showDivider,
                onFinish,
            )
            // The learn-tab screen calls finish once the style is saved, so onComplete goes there.
            else -> MusicStyleSelectionScreen(
                showDivider,
                value as () -> Unit,
            )
        }
    }
}
