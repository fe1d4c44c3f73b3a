/*
 * A no-argument callback that keeps three values in a list and casts them back by variant when
 * invoked. Variant 0 passes the index to a callback and then closes an expanded flag. Any other
 * variant records the index in a shared int ref and notifies a segmented-button listener.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import com.sydalin.garrotec.shared.obnoRa.ui.SegmentedButtonsSelectListener
import kotlin.jvm.internal.Ref

class ClickCallbackAction private constructor(
    private val values: List<Any?>,
    private val variant: Int,
) : () -> Unit {
    /**
     * Both variants use the slot order callback, index, target. For any non-zero variant the
     * callback slot must hold a Ref.IntRef, or the cast throws.
     */
    constructor(callback: Any?, index: Int, variant: Int, target: Any?) : this(listOf(callback, index, target), variant)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (variant) {
            0 -> {
                val callback = values[0] as (Int) -> Unit
                val index = values[1] as Int
                val expanded = values[2] as MutableState<Boolean>

                callback.invoke(index)
                expanded.value = false
            }

            else -> {
                val duration = values[0] as Ref.IntRef

                val index = values[1] as Int
                val listener = values[2] as SegmentedButtonsSelectListener

                // The shared ref is updated before the listener runs, so it already holds index during
                // the listener call.
                duration.element = index
                listener.invoke(index)
            }

        }
    }
}
