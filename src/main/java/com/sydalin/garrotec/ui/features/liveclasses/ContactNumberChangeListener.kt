/*
 * Writes each new text into the Compose state first, then forwards the same text to the wrapped
 * callback.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.runtime.MutableState

class ContactNumberChangeListener(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
        onValueChange(text) // Notify the callback
    }
}
