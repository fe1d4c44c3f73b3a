/*
 * Gzips a string's UTF-8 bytes into a byte array using an Okio buffer.
 */
package com.sydalin.garrotec.shared.utils

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSink
import okio.buffer

object CompressionUtils {
    fun compress(inputString: String): ByteArray {
        val outputStream = Buffer()
        GzipSink(outputStream)
            .buffer()
            .apply {
                write(inputString.encodeUtf8())
                // Closing writes the gzip trailer and flushes into the buffer, so reading earlier
                // returns incomplete data.
                close()
            }
        return outputStream.readByteArray()
    }
}
