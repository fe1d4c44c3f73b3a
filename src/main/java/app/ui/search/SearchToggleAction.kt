/*
 * Flips the search field between two modes keyed on isGlobalSearchClear. When true, it hides the
 * keyboard and calls onClear; when false, it empties the field, requests key terms for an empty
 * query, sets the flag and restores focus and keyboard.
 */
package app.ui.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel

class SearchToggleAction(
    private val isGlobalSearchClear: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onClear: () -> Unit,
    private val viewModel: GlobalSearchViewModel,
    private val focusRequester: FocusRequester,
    private val textFieldState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        if (isGlobalSearchClear.value) {
            keyboardController?.hide()
            onClear()
        } else {
            textFieldState.value = TextFieldValue("")
            viewModel.getSearchKeyTerms("")
            isGlobalSearchClear.value = true
            // requestFocus needs this FocusRequester attached through Modifier.focusRequester to a
            // composable currently in the tree, or Compose throws.
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
}
