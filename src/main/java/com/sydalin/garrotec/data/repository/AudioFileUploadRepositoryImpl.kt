/*
 * Uploads an audio file named by a content Uri to a given URL with an HTTP PUT, as a cold Flow
 * that runs on the IO dispatcher. The file is read fully into memory, wrapped in a
 * ProgressRequestBody and sent through OkHttp with Firebase Performance tracing. The response, or
 * an exception while sending, becomes one emitted Success or Error.
 */
package com.sydalin.garrotec.data.repository

import android.annotation.SuppressLint
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.data.network.file_upload.ProgressRequestBody
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.AudioFileUploadRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.io.use

class AudioFileUploadRepositoryImpl(
    private val context: GarrotecApplication
) : AudioFileUploadRepository {

    /**
     * Lint's Recycle check is silenced here; the use block below closes the stream.
     */
    @SuppressLint("Recycle")
    override fun uploadAudioFile(audioFileUri: Uri, uploadUrl: String): Flow<DataState<GenericResponse>> {
        return flow {
            val inputStream = context.contentResolver.openInputStream(audioFileUri)
            if (inputStream != null) {
                // The input stream stays open until the upload has finished.
                inputStream.use {
                    // The file is always labelled audio/mpeg. A read failure here happens outside
                    // the try below, so it reaches the collector instead of becoming an Error.
                    val fileRequestBody = it.readBytes().toRequestBody("audio/mpeg".toMediaType())

                    val progressRequestBody = ProgressRequestBody().apply {
                        requestBody = fileRequestBody
                        uploadProgressTracker = object : UploadProgressTracker {}
                    }

                    val request = Request.Builder()
                        .url(uploadUrl)
                        .put(fileRequestBody)
                        .put(progressRequestBody)
                        .build()

                    val httpClient = OkHttpClient()
                    val result: DataState<GenericResponse> = try {
                        val fileUploadCall = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
                        fileUploadCall.use { response ->
                            if (response.isSuccessful) {
                                // Any 2xx status is reported as code 200; for example, a 201
                                // becomes 200 with the server's status message.
                                DataState.Success(GenericResponse(response.message, 200))
                            }
                            else {
                                DataState.Error(exception = IOException("Failed to upload file: ${response.message}"))
                            }
                        }
                    } catch (e: Exception) {
                        // Any thrown exception becomes an IOException carrying its message, or
                        // Unknown error if it had none.
                        DataState.Error(exception = IOException(e.message ?: "Unknown error"))
                    }
                    emit(result)
                }

            } else {
                // A null stream ends the flow with this Error, and no request is made.
                emit(DataState.Error(exception = IOException("Could not open input stream")))
            }
        }.flowOn(Dispatchers.IO)
    }
}
