package com.calvotor.audioiolib.audio

import android.media.MediaCodec
import android.util.Log

/**
 * The encoding thread: moves the recorded frames from the encoder's buffer into the codec until
 * the encoder is asked to stop and its buffer is empty, then ends the stream and closes the file.
 */
class AacEncodingTask(val encoder: AACEncoderOld) : Runnable {

    override fun run() {
        if (encoder.codec == null) encoder.startEncoder()
        if (encoder.codec == null) {
            encoder.finish(false)
            return
        }
        val info = MediaCodec.BufferInfo()
        var success = true
        try {
            var done = false
            while (!done) {
                val frame = encoder.buffer?.read()
                if (frame != null) {
                    while (!encoder.queueInput(frame.data)) encoder.drainOutput(info)
                } else if (encoder.stopRequested) {
                    while (!encoder.queueInput(null)) encoder.drainOutput(info)
                    // Bounded, in case the codec never reports the end of the stream.
                    var tries = 0
                    while (!encoder.drainOutput(info) && tries++ < 200) { }
                    done = true
                } else {
                    // A plain wait for the next frame: the app's clock (SystemClock) must not be
                    // moved by it, as a simulated clock is by SystemClock.sleep.
                    Thread.sleep(10)
                }
                if (!done) encoder.drainOutput(info)
            }
        } catch (e: Exception) {
            Log.e("AACEncoderOld", "Encoding failed", e)
            success = false
        }
        encoder.finish(success)
    }
}
