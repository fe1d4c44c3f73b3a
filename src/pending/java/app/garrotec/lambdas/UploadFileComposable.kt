/*
 * Calls one of the sheet's composables again when invoked with a Composer: kind 0 draws the close
 * icon and any other kind draws the upload success screen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.garrotec.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet

import kotlin.Unit

/** Re-runs one of the sheet's composables on recomposition. */
class UploadFileComposable(
    val sheet: UploadFileBottomSheet,
    val arg: Int,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changedMask: Any?) {
        when (kind) {
            // The incoming mask is ignored; the stored flags with bit 0 set are passed through
            // updateChangedFlags.
            0 -> sheet.CloseIcon(composer as Composer, updateChangedFlags(arg or 1))
            else -> sheet.UploadSuccessUI(composer as Composer, updateChangedFlags(arg or 1))
        }
    }
}
