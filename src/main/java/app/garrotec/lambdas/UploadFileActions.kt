/*
 * Performs the upload sheet's button actions against the sheet's view model, chosen by kind: 0
 * closes the sheet, 1 starts an upload, 2 resets state, 3 resets and returns to file selection,
 * and any other value opens the audio picker.
 */
package app.garrotec.lambdas

import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.features.mylibrary.UserUploadSongState

import kotlin.Unit

/** Click actions of the upload sheet. */
class UploadFileActions(
    val sheet: UploadFileBottomSheet,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> sheet.dismiss()
            1 -> {
                val uri = sheet.viewModel.fileUri.value
                val ext = sheet.viewModel.fileExtension.value
                val name = sheet.viewModel.fileName.value
                // Without a picked URI nothing happens, so the state is not moved to Uploading.
                if (uri != null) {
                    sheet.viewModel.getUploadFileUrls(uri, ext, name)
                    sheet.viewModel.uploadSongState.postValue(UserUploadSongState.Uploading)
                }
            }
            2 -> sheet.viewModel.resetState()
            3 -> {
                sheet.viewModel.resetState()
                sheet.viewModel.uploadSongState.postValue(UserUploadSongState.SelectFile)
            }
            else -> sheet.pickAudioFile()
        }
    }
}
