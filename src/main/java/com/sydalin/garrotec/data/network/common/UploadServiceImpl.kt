/*
 * Uploads a local file to a URL with an HTTP PUT and reports the outcome as a cold Flow of
 * DataState. upload only wraps the work in a flow builder, and uploadAudioFromNetwork streams the
 * file in 4096-byte chunks, emitting Loading per chunk, then one Success or Error. The
 * Transferable is mutated in place (progress, isActive) and is also the Success payload.
 */
package com.sydalin.garrotec.data.network.common

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.Transferable
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class UploadServiceImpl (context: Context) : UploadService {

    override suspend fun upload(
        transferable: Transferable,
        url: String
    ): Flow<DataState<Transferable>> {
        // Because the flow is cold, nothing is sent until collection, and each new collection
        // starts a separate upload.
        return flow { uploadAudioFromNetwork(this, transferable, url) }
    }

    private suspend fun uploadAudioFromNetwork(
        collector: FlowCollector<DataState<Transferable>>,
        transferable: Transferable,
        url: String
    ) {
        var connection : HttpURLConnection? = null
        var inStream : FileInputStream? = null
        var outStream : OutputStream? = null
        try {/* ktlint-disable no-multi-spaces */
            // The connection is wrapped by Firebase Performance instrumentation so the request is
            // traced; the cast also accepts HttpsURLConnection, a subclass.
            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection//  Open a HTTP  connection  to  the  URL
            connection.requestMethod = "PUT"

            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Content-Type", transferable.getRemotePath())

            // doOutput must be true before outputStream is requested, otherwise no request body
            // can be written.
            connection.doOutput = true


            connection.connect()



            // A null localPath throws here and ends in the Error path with progress reset to 0.
            val sourceFile = File(transferable.localPath!!)
            inStream  = FileInputStream(sourceFile)
            outStream = connection.outputStream

            val buffer = ByteArray(4096)
            var totalRead = 0L
            // Example with a 10000-byte file: chunks of 4096, 4096 and 1808 give progress 40, 81
            // and 100 via integer division.
            val total = sourceFile.length()
            var bytesRead = inStream.read(buffer)
            while (bytesRead != -1) {
                totalRead += bytesRead
                // Guards division by zero; an empty file makes the first read return -1, so the
                // loop never runs.
                if(total> 0)
                    transferable.progress = (totalRead*100/total).toInt()
                // Loading is emitted before the chunk is written, so progress counts bytes read,
                // not bytes confirmed sent.
                collector.emit(DataState.Loading)
                outStream.write(buffer, 0, bytesRead)
                bytesRead = inStream.read(buffer)
            }
            val serverResponseCode = connection.responseCode
            // Only 200 counts as success; any other status, including 201 or 204, goes to Error
            // carrying that code.
            if (serverResponseCode != HttpURLConnection.HTTP_OK) {
                val serverResponseMessage = connection.responseMessage
                val errorMessage = "Server returned HTTP $serverResponseCode $serverResponseMessage"
                transferable.isActive = false
                transferable.progress = 0
                collector.emit(DataState.Error(GarrotecException(errorCode = serverResponseCode, message = errorMessage)))
            }
            else {
                transferable.progress = 100
                transferable.isActive = false
                collector.emit(DataState.Success(transferable))
            }
        } catch (e: Exception) {
            transferable.progress = 0
            transferable.isActive = false
            collector.emit(DataState.Error(e))
        } finally {
            // Each cleanup step runs even if an earlier close fails
            try {
                outStream?.close()
            } catch (e: Exception) {

            }
            try {
                inStream?.close()
            } catch (e: Exception) {

            }
            // Disconnect runs after both streams are closed.
            connection?.disconnect()
        }
    }

}
