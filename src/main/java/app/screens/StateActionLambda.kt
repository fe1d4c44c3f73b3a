package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Action lambdas working on a [state] and a [callback].
 * Kind 0: passes the boolean state to [callback], then resets it to false.
 * Kind 1: sets the state to true, passes it to [callback], then resets it to false.
 * Kind 2: passes -1 if the state is true, else 1, to [callback], then flips the state.
 * Other kinds: pass the text of the [TextFieldValue] state to [callback].
 */
class StateActionLambda(
    val callback: (Any?) -> Unit,
    val state: MutableState<Any?>,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The state must hold a non-null Boolean, and the callback sees its value before
                // the reset.
                callback(state.value as Boolean)
                state.value = false
            }
            1 -> {
                state.value = true
                // Always passes true, because the state is set just before the call.
                callback(state.value as Boolean)
                state.value = false
            }
            2 -> {
                if (state.value as Boolean) callback(-1) else callback(1)
                // Example: a false state passes 1 and becomes true, and the next call passes -1
                // and becomes false.
                state.value = !(state.value as Boolean)
            }
            else -> {
                // Only reads the text and leaves the state unchanged.
                val typedValue =  state.value as TextFieldValue
                callback(typedValue.text)
            }
        }
    }
}
