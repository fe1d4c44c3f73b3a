/*
 * A one-argument callback for two input flows, chosen by the constructor that built it. Variant 0
 * ignores its argument and commits a text field: it copies the text into a name state, drops
 * focus, hands the name to a CallbackDispatcher and hides the keyboard. Variant 1 reads its
 * argument as an index. It reports that selection to a course action, then shifts current into
 * previous.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import app.tasks.CallbackDispatcher
import courses.tab.CourseSelectionAction

class KeyboardActionHandler private constructor(
    private val values: List<Any?>,
    private val variant: Int,
) : (Any?) -> Unit {
    constructor(
        callbackDispatcher: CallbackDispatcher,
        softwareKeyboardController: SoftwareKeyboardController?,
        textFieldValueState: MutableState<*>,
        fullNameState: MutableState<*>,
        isFocused: MutableState<*>,
    ) :
            this(
                listOf(
                    callbackDispatcher,
                    softwareKeyboardController,
                    textFieldValueState,
                    fullNameState,
                    isFocused
                ),
                0
            )

    constructor(
        entryValuesShrutiState: MutableState<*>,
        onCourseSelectionAction: CourseSelectionAction,
        previousShrutiState: MutableState<*>,
        entryValuesState: MutableState<*>,
        currentShrutiState: MutableState<*>,
    ) :
            this(
                listOf(
                    entryValuesShrutiState,
                    onCourseSelectionAction,
                    previousShrutiState,
                    entryValuesState,
                    currentShrutiState
                ),
                1
            )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val callbackDispatcher = values[0] as CallbackDispatcher
                val softwareKeyboardController = values[1] as SoftwareKeyboardController?
                val textFieldValueState = values[2] as State<TextFieldValue>
                val fullNameState = values[3] as MutableState<String>
                val isFocused = values[4] as MutableState<Boolean>

                // Copying first means the dispatcher below receives the text currently in the
                // field rather than the previously committed name.
                fullNameState.value = textFieldValueState.value.text
                isFocused.value = false
                callbackDispatcher.invoke(fullNameState.value)
                // If the keyboard controller is null, hiding is skipped, but the steps before it
                // still run.
                softwareKeyboardController?.hide()
            }

            else -> {
                val entryValuesShrutiState = values[0] as State<Array<String>>
                val onCourseSelectionAction = values[1] as CourseSelectionAction
                val previousShrutiState = values[2] as MutableState<String>
                val entryValuesState = values[3] as State<List<String>>
                val currentShrutiState = values[4] as MutableState<String>
                // The argument must be an Int and a valid index into entryValuesState's list, or
                // the lookup throws. The lookup in entryValuesShrutiState's array instead yields
                // null when that array is shorter.
                val index = p1 as Int

                onCourseSelectionAction.invoke(
                    entryValuesShrutiState.value.getOrNull(index),
                    previousShrutiState.value,
                    entryValuesState.value[index],
                )

                // The action above received previous as it stood before this step. Previous must
                // take the old current before current is overwritten. For example, with current
                // "A", selecting index 1 of ["A","B"] leaves previous "A" and current "B".
                previousShrutiState.value = currentShrutiState.value
                currentShrutiState.value = entryValuesState.value[index]
            }
        }
    }
}
