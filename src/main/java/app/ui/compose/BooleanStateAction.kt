/*
 * A no-argument callback that writes one Boolean Compose state: variants 0, 4 and 5 set it true,
 * variant 1 toggles it, and any other number clears it.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class BooleanStateAction(
    private val state: MutableState<Boolean>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0, 4, 5 -> state.value = true

            // toggles the current value
            1 -> state.value = !state.value

            else -> state.value = false
        }
    }
}
