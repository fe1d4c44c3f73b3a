/*
 * Submits the current search text: fetches global results for it, hides the keyboard, clears the
 * isGlobalSearchClear flag and records the text as a recent search.
 */
package app.ui.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel

class SearchClearAction(
    private val viewModel: GlobalSearchViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val isGlobalSearchClear: MutableState<Boolean>,
    private val textFieldState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        viewModel.getGlobalSearchResults(textFieldState.value.text)
        keyboardController?.hide()
        // With this set to false, a SearchToggleAction sharing the same state object takes its
        // reset branch on its next invoke.
        isGlobalSearchClear.value = false
        viewModel.addRecentSearch(textFieldState.value.text)
    }
}
