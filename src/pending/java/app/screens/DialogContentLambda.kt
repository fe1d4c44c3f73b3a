/*
 * Re-runs either the error dialog or the text field row with the stored callback, with kind
 * choosing between them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sydalin.garrotec.shared.onboarding.ui.TextFieldRow
import com.sydalin.garrotec.shared.ui.common.ShowErrorDialog

/**
 * Recomposition lambdas.
 * Kind 0: `ShowErrorDialog(callback)`.
 * Other kinds: `TextFieldRow(callback)`.
 */
class DialogContentLambda(
    val changed: Int,
    val kind: Int,
    val callback: (Any) -> Unit,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        when (kind) {
            // The stored changed flags get their lowest bit set before updateChangedFlags.
            0 -> ShowErrorDialog(callback, composer, updateChangedFlags(changed or 1))
            else -> TextFieldRow(callback, composer, updateChangedFlags(changed or 1))
        }
    }
}
