/*
 * Downloads a URL over an HttpURLConnection wrapped by Firebase Performance and streams the body
 * in 4096-byte chunks into a file named from the transferable's folder and file names. download
 * reports the outcome as a Boolean, while observeDownload wraps downloadAudioFromNetwork in a flow
 * that emits DataState values as the transfer goes on. Both paths change the Transferable object
 * the caller passed in, so anyone holding it sees the same progress. On an exception the partly
 * written file is deleted, and the finally block closes the streams and the connection on every
 * path.
 */
package com.sydalin.garrotec.data.network.common

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.Transferable
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Downloads a Transferable's file into filesDir/folderName/fileName and keeps its isActive, progress
 * and localPath fields updated during the transfer.
 */
class DownloadServiceImpl(val context: Context) : DownloadService {

    /**
     * Returns true only after a 200 response whose whole body was written; a non-200 status or any
     * Exception caught below gives false instead of propagating.
     */
    override suspend fun download(
        transferable: Transferable,
        url: String,
    ): Boolean {
        // The path is built by string concatenation, so folder "audio" and file "a.mp3" give
        // filesDir/audio/a.mp3.
        val actionDir = File(context.filesDir.toString() + "/" + transferable.getFolderName())
        var actionFile = File(actionDir.absolutePath + "/" + transferable.getFileName())

        // These are declared outside try so that finally can close whatever was opened before a
        // failure.
        var opstream: OutputStream? = null
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null

        return try {
            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.connect()

            // Only 200 counts as success, so a 204 or 206 response also returns false.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {

                "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}"

                transferable.isActive = false
                transferable.progress = 0

                return false
            }

            transferable.isActive = true

            // HttpURLConnection reports -1 when the length is unknown, and then progress is only
            // set at the end.
            val contentLength = connection.contentLength

            inputStream = connection.inputStream

            Timber.d("FilePath :=> %s", actionFile.absolutePath)

            // mkdir creates one level only; if the names hold nested segments, the mkdirs call
            // below creates the missing parents.
            if (!actionDir.exists()) {
                actionDir.mkdir()
            }

            if (!actionFile.exists()) {
                val parentDir = actionFile.parentFile
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs()
                }
                actionFile.createNewFile()
            }

            // Passing false truncates an existing file, so a repeated download overwrites the old
            // content instead of appending to it.
            opstream = FileOutputStream(actionFile, false)

            val buffer = ByteArray(4096)
            var total: Long = 0
            var n = 0
            while (inputStream.read(buffer).also { n = it } != -1) {
                total += n.toLong()
                // publishing the progress....
                if (contentLength > 0) {// only if total length is known
                    // total is a Long, so total * 100 cannot overflow; for example, 2048 of 8192
                    // bytes gives 2048 * 100 / 8192 = 25.
                    val progress = (total * 100 / contentLength).toInt()

                    transferable.progress = progress
                }

                opstream.write(buffer, 0, n)
            }

            // This is set to 100 even when the length was unknown and no progress was published
            // during the loop.
            transferable.progress = 100
            transferable.isActive = false
            transferable.localPath = actionFile.absolutePath

            true
        } catch (e: Exception) {
            // This removes the partial file; localPath is only assigned on success.
            if (actionFile?.exists() == true) {
                actionFile.delete()
            }

            transferable.progress = 0
            transferable.isActive = false

            false
        } finally {
            // Close failures are swallowed so they cannot replace the value already being
            // returned.
            try {
                opstream?.close()
                inputStream?.close()
                connection?.disconnect()
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * The flow is cold, so nothing downloads until it is collected, and each collection starts a
     * new download into the same file.
     */
    override suspend fun observeDownload(
        transferable: Transferable,
        url: String,
    ): Flow<DataState<Transferable>> {
        return flow {
            downloadAudioFromNetwork(
                collector = this,
                transferable = transferable,
                url = url,
            )
        }
    }

    /**
     * It emits Error alone for a non-200 status; otherwise it emits Loading once, then Loading
     * after every chunk, then Success or Error.
     */
    suspend fun downloadAudioFromNetwork(
        collector: FlowCollector<DataState<Transferable>>,
        transferable: Transferable,
        url: String,
    ) {
        // url: url to download
        // actionDir: dir where the file will be stored

        val actionDir = File(context.filesDir.toString() + "/" + transferable.getFolderName())
        var actionFile = File(actionDir.absolutePath + "/" + transferable.getFileName())

        var opstream: OutputStream? = null
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null

        try {
            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.connect()

            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                val exception = GarrotecException(
                    errorCode = connection.responseCode,
                    message = "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}",
                )

                transferable.isActive = false
                transferable.progress = 0

                collector.emit(DataState.Error(exception))

                return
            }

            transferable.isActive = true

            // This Loading is emitted before any bytes are read, while isActive is already true.
            collector.emit(DataState.Loading)

            val contentLength = connection.contentLength

            inputStream = connection.inputStream

            Timber.d("FilePath :=> %s", actionFile.absolutePath)

            if (!actionDir.exists()) {
                actionDir.mkdir()
            }

            if (!actionFile.exists()) {
                val parentDir = actionFile.parentFile
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs()
                }
                actionFile.createNewFile()
            }

            opstream = FileOutputStream(actionFile, false)

            var total: Long = 0
            val buffer = ByteArray(4096)

            var n = 0
            while (inputStream.read(buffer).also { n = it } != -1) {
                total += n.toLong()
                // publishing the progress....
                if (contentLength > 0) {// only if total length is known
                    val progress = (total * 100 / contentLength).toInt()

                    transferable.progress = progress
                }

                // Loading carries no value, so collectors read progress from the transferable;
                // emit suspends, so a slow collector also slows the read loop.
                collector.emit(DataState.Loading)

                opstream.write(buffer, 0, n)
            }

            transferable.progress = 100
            transferable.isActive = false
            transferable.localPath = actionFile.absolutePath

            collector.emit(DataState.Success(data = transferable))
        } catch (e: Exception) {
            // As in download, the partial file is deleted and the progress fields are reset.
            if (actionFile?.exists() == true) {
                actionFile.delete()
            }

            transferable.progress = 0
            transferable.isActive = false

            // Cancellation is rethrown; any other exception is emitted rather than thrown, so the flow
            // completes normally.
            if (e is CancellationException) throw e
            collector.emit(DataState.Error(e))
        } finally {
            // Exceptions thrown while closing are ignored, so the terminal emission above stands.
            try {
                opstream?.close()
                inputStream?.close()
                connection?.disconnect()
            } catch (ignored: Throwable) {
            }
        }
    }
}
