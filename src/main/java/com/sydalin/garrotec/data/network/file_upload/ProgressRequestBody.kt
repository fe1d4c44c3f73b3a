/*
 * Wraps another request body so that its bytes pass through a counting sink while they are
 * written, logging the running total against the content length. requestBody must be set before
 * OkHttp calls any method, since contentLength, contentType and writeTo all delegate to it.
 */
package com.sydalin.garrotec.data.network.file_upload

import com.sydalin.garrotec.data.repository.UploadProgressTracker
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import timber.log.Timber

class ProgressRequestBody : RequestBody() {
    lateinit var uploadProgressTracker: UploadProgressTracker
    lateinit var requestBody: RequestBody

    override fun contentLength(): Long {
        return try {
            requestBody.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()
        requestBody.writeTo(bufferedSink)
        // The flush pushes the last buffered bytes through CountingSink before writeTo returns.
        bufferedSink.flush()
    }

    inner class CountingSink(sink: BufferedSink?) : ForwardingSink(sink!!) {
        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(
            source: Buffer,
            byteCount: Long
        ) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // contentLength() reports -1 here if the wrapped body threw an IOException.
            Timber.d("uploadAudioFile bytesWritten:" + bytesWritten + " contentLength:" + contentLength())
        }
    }
}
