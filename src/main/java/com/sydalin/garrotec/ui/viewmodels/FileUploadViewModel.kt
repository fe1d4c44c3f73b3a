/*
 * Uploads a picked audio file in two steps: it first asks CourseDetailsRepository for an upload
 * URL for a title and extension, then passes the file's Uri and that URL to
 * AudioFileUploadRepository. The screen calls updateMusicFileUri to read the file's type and
 * duration, updateTitle to set its name, and then uploadSong. resetState returns the fields to
 * empty and the state to SelectFile. Progress reaches the UI through uploadSongState, through
 * eventFlow (true on success, false on failure) and through errorMessage.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.AudioFileUploadRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.ui.features.mylibrary.UploadState
import com.sydalin.garrotec.ui.features.mylibrary.UserUploadSongState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import com.sydalin.garrotec.GarrotecApplication

class FileUploadViewModel(
    private val courseDetailsRepository: CourseDetailsRepository,
    private val fileUploadRepository: AudioFileUploadRepository
) : ViewModel() {
    val eventFlow = MutableSharedFlow<Boolean>()
    private val uploadStateFlow = MutableStateFlow<UploadState>(UploadState.Initial)
    val uploadState = uploadStateFlow.asStateFlow()

    val uploadSongState = MutableLiveData<UserUploadSongState>()
    /**
     * Points to the same MutableLiveData, not a read-only view.
     */
    val uploadSongStateView = uploadSongState
    val fileUri = mutableStateOf<Uri?>(null)
    val title = mutableStateOf("")
    val fileExtension = mutableStateOf("")
    val fileName = mutableStateOf("")
    val mimeType = mutableStateOf("")
    val fileSize = mutableStateOf(0L)
    val errorMessage = mutableStateOf("")
    /**
     * Holds the URL from the last successful first step. resetState clears it.
     */
    private val presignedUploadUrl = mutableStateOf("")

    fun getUploadFileUrls(uri: Uri?, title: String, fileExtension: String) {
        Timber.d("getUploadFileUrls 11 ")
        // viewModelScope launches on the main dispatcher, so the state writes below run on the
        // main thread.
        viewModelScope.launch {
            val presignedUploadUrlFlow =
                courseDetailsRepository.getFileUploadUrl(title, fileExtension)

            // launchIn(this) collects in a child coroutine of this launch. Loading is ignored.
            presignedUploadUrlFlow.onEach { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                    }

                    is DataState.Error -> {
                        Timber.d("getUploadFileUrls Error presignedUploadUrl:${dataState.exception} ")
                        // Handle the error
                        errorMessage.value =
                            dataState.exception.toString()
                                ?: "Error while uploading the song. Please try again after sometime"
                        // eventFlow has no replay, so a false emitted while nothing collects is
                        // lost. uploadSongState keeps the failure instead.
                        uploadSongState.postValue(UserUploadSongState.UploadFail)
                        eventFlow.emit(false)
                    }

                    is DataState.Success -> {
                        // Null data becomes "". The value is a non-null String, so the let block
                        // below runs even when the URL is empty.
                        presignedUploadUrl.value = dataState.data ?: ""
                        Timber.d("getUploadFileUrls Success presignedUploadUrl:${presignedUploadUrl.value} ")
                        presignedUploadUrl.value?.let { url ->
                            viewModelScope.launch {
                                // Nothing is uploaded without a picked file.
                                val fileUri = uri ?: return@launch
                                // The second step runs in its own coroutine for each Success of
                                // the first, so two Success emissions would start two uploads.
                                val uploadAudioUrlFlow =
                                    fileUploadRepository.uploadAudioFile(fileUri, url)

                                uploadAudioUrlFlow.onEach { dataStateAudio ->
                                    when (dataStateAudio) {
                                        is DataState.Loading -> {
                                            Timber.d("FeedUploadViewModel Data State -> Loading ")
                                        }

                                        is DataState.Error -> {
                                            Timber.d("FeedUploadViewModel Data State -> Error: ${dataStateAudio.exception} ")
                                            // Unlike the first step, this sets fixed text and
                                            // writes the message only after the event has been
                                            // emitted.
                                            uploadSongState.postValue(UserUploadSongState.UploadFail)
                                            eventFlow.emit(false)
                                            errorMessage.value =
                                                "The uploaded did not go through, please try again."

                                        }

                                        is DataState.Success -> {
                                            // errorMessage is left as it was on success.
                                            uploadSongState.postValue(UserUploadSongState.UploadSuccessFul)
                                            eventFlow.emit(true)
                                            Timber.d("FeedUploadViewModel Data State -> Success: ${dataStateAudio.data.message} ")
                                        }
                                    }
                                }.launchIn(this)
                            }
                        }
                        Timber.d("getUploadFileUrls Success presignedUploadUrl:${presignedUploadUrl.value} ")
                    }
                }
            }.launchIn(this)
        }
    }

    fun resetState() {
        fileUri.value = null
        title.value = ""
        fileExtension.value = ""
        fileName.value = ""
        fileSize.value = 0
        mimeType.value = ""
        presignedUploadUrl.value = ""
        errorMessage.value = ""
        // selectedFileName and fileDuration are not cleared here, so they keep the last file's
        // values.
        uploadSongState.postValue(UserUploadSongState.SelectFile)
    }

    /*
     * The picked file: its shown name (kept in fileExtension, which the title field shows), its
     * extension (kept in fileName) and its length.
     */
    val selectedFileName = mutableStateOf("")
    val fileDuration = mutableStateOf(0L)

    /**
     * A picked file longer than ten minutes cannot be uploaded; any other is ready to upload.
     */
    fun updateMusicFileUri(uri: Uri) {
        // Throws if the application instance is not set.
        val context = GarrotecApplication.instance!!
        val type = context.contentResolver.getType(uri)
        // Any failure while reading the source or parsing the duration is caught and yields null.
        // The finally block releases the retriever on every path.
        val retriever = MediaMetadataRetriever()
        val duration: Long? = try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        } catch (e: Exception) {
            Timber.d(e, "updateMusicFileUri")
            null
        } finally {
            retriever.release()
        }
        // Durations are in milliseconds: 600000 passes, 600001 is rejected, and a null
        // (unreadable) duration passes.
        if (duration != null && duration > 600000) {
            // On rejection, every field keeps the values of the previously picked file.
            uploadSongState.postValue(UserUploadSongState.FileNotSelectable)
            return
        }
        fileUri.value = uri
        mimeType.value = type ?: ""
        // For example, "audio/mpeg" maps to "mp3". A null or unknown type stores "".
        fileName.value = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: ""
        // A null duration leaves fileDuration as it was.
        duration?.let { fileDuration.value = it }
        uploadSongState.postValue(UserUploadSongState.ReadyToUpload)
    }

    /**
     * The same text goes into three fields, and uploadSong reads it back from fileExtension as the
     * upload title.
     */
    fun updateTitle(newTitle: String) {
        title.value = newTitle
        fileExtension.value = newTitle
        selectedFileName.value = newTitle
    }

    fun uploadSong() {
        uploadSongState.postValue(UserUploadSongState.Uploading)
        // The arguments follow getUploadFileUrls' parameter order: the shown name as the title and
        // the extension as the extension. Uploading is posted before the URL request starts.
        getUploadFileUrls(fileUri.value, fileExtension.value, fileName.value)
    }
}
