/*
 * Observes the upload sheet's live data, chosen by kind. Kind 0 reacts to UserUploadSongState,
 * sending an analytics event on success or failure and also calling the sheet's success callback
 * on success. Any other kind stores the given string in the view model's fileExtension.
 */
package app.garrotec.lambdas

import android.os.Bundle

import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.features.mylibrary.UserUploadSongState

import kotlin.Unit

/** Observers for UserUploadSongState + the edited file name. */
class UploadStateObserver(
    val sheet: UploadFileBottomSheet,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> when (it as UserUploadSongState) {
                // The selection and in-progress states need no action here.
                UserUploadSongState.SelectFile, UserUploadSongState.FileNotSelectable,
                UserUploadSongState.ReadyToUpload, UserUploadSongState.Uploading -> Unit
                UserUploadSongState.UploadSuccessFul -> {
                    AnalyticsUtils.sendAnalytics(Bundle(), "song_uploaded_success")
                    val onUploadSuccess = sheet.onUploadSuccess
                    onUploadSuccess?.invoke()
                }
                UserUploadSongState.UploadFail -> AnalyticsUtils.sendAnalytics(Bundle(), "song_uploaded_failed")
            }
            else -> sheet.viewModel.fileExtension.value = it as String
        }
    }
}
