/*
 * Receives activity results for the upload sheet. Kind 0 gets the URI of a picked audio file and
 * reads its duration with MediaMetadataRetriever. It rejects files over the limit, and otherwise
 * stores the file in the sheet's view model and marks it ready to upload. Any other kind gets a
 * boolean result and launches the audio picker when it is true.
 */
package app.garrotec.lambdas

import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.activity.result.ActivityResultCallback

import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.features.mylibrary.UserUploadSongState

import kotlin.text.substringAfterLast

import timber.log.Timber

/** 0 handles the picked audio file; otherwise a boolean result that opens the picker when true. */
class UploadFileResultCallback(
    val sheet: UploadFileBottomSheet,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val uri = result as Uri?
                if (uri != null) {
                    val fileName = sheet.getFileName(uri)
                    val originalFileName = sheet.getFileName(uri)
                    val fileExtension = originalFileName?.substringAfterLast('.', "")
                    val dataSource = MediaMetadataRetriever()
                    // The duration comes back as a string of milliseconds; a missing descriptor,
                    // missing metadata or any exception while reading leaves it null.
                    val mediaDuration: Long? = try {
                        val fd = sheet.context?.contentResolver?.openFileDescriptor(uri, "r")
                        if (fd != null) {
                            fd.use {
                                dataSource.setDataSource(it.fileDescriptor)
                                val durationStr = dataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                durationStr?.toLong()
                            }
                        } else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        // The retriever is released on every path, including after an exception.
                        dataSource.release()
                    }

                    // The limit is in milliseconds, so 600000 is ten minutes: a 601000 ms file is
                    // rejected, exactly 600000 passes, and a file whose duration could not be read
                    // is accepted.
                    if (mediaDuration != null && mediaDuration > 600000) {
                        sheet.viewModel.uploadSongState.postValue(UserUploadSongState.FileNotSelectable)
                        return
                    }

                    // fileUri is set directly, while the state change is posted, so observers see
                    // ReadyToUpload only once the URI is already in place.
                    sheet.viewModel.fileUri.value = uri
                    sheet.viewModel.uploadSongState.postValue(UserUploadSongState.ReadyToUpload)

                    fileName?.let { name ->
                        sheet.viewModel.selectedFileName.value = name
                        sheet.viewModel.fileExtension.value = name
                    }
                    fileExtension?.let { extension ->
                        sheet.viewModel.fileName.value = extension
                    }
                    mediaDuration?.let { fileDuration ->
                        sheet.viewModel.fileDuration.value = fileDuration
                    }
                    // Used only for the debug log; for example, 185000 ms logs 185.
                    val durationInSeconds = mediaDuration?.let { it / 1000 }
                    Timber.d("registerForActivityResult durationInSeconds:$durationInSeconds ")
                }
            }
            else -> {
                if (result as Boolean) {
                    sheet.pickAudioFileLauncher.launch("audio/*")
                } else {
                    sheet.pickAudioFile()
                }
            }
        }
    }
}
