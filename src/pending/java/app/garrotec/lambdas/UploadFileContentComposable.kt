/*
 * Calls either the sheet's main upload screen (kind 0) or its file selection screen (any other
 * kind) again when invoked with a Composer. Both receive the same UploadFileActions, so their
 * buttons share one set of click actions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.garrotec.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet

import kotlin.Unit

/** Re-runs one of the sheet's content composables on recomposition. */
class UploadFileContentComposable(
    val sheet: UploadFileBottomSheet,
    val actions: UploadFileActions,
    val changed: Int,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changedMask: Any?) {
        when (kind) {
            // Only the stored changed value, with bit 0 added, reaches the composable; the
            // changedMask argument is unused.
            0 -> sheet.UploadFileBottomSheetScreen(
                actions,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            else -> sheet.SelectFileUI(
                actions,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
