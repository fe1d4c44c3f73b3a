/*
 * A one-argument callback that writes into the single Compose state given at construction. Variant
 * 2 stores a MusicGenre, variant 1 clears a flag, and every other variant stores a TextFieldValue.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre

class StateValueSetter(
    private val state: MutableState<*>,
    private val variant: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (variant) {
            // the Boolean argument is ignored; the error flag is always cleared
            1 -> {
                (state as MutableState<Boolean>).value = false
            }

            2 -> {
                val newGenre = p1 as MusicGenre
                (state as MutableState<MusicGenre>).value = newGenre
            }

            else -> {
                // In this default branch the argument must be a TextFieldValue. Otherwise the cast
                // throws before the state is changed.
                val newText = p1 as TextFieldValue
                (state as MutableState<TextFieldValue>).value = newText
            }
        }
    }
}
