package com.calvotor.audioiolib.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log
import com.calvotor.audioiolib.internal.AudioCircularBuffer
import java.io.FileOutputStream

/**
 * Encodes the recorded PCM in [buffer] to AAC with the platform's MediaCodec and writes it to
 * [outputPath] as an ADTS stream. AudioRecorderWithDSP.configureEncoder sets it up and start
 * runs an AacEncodingTask on it; the task ends once [stopRequested] is set and the buffer is
 * drained, and then tells [waitForEncodeTask] whether the file was written.
 */
class AACEncoderOld {

    /**
     * Whoever waits for the file: its encodeState goes from 0 to 1 when the file is complete, or
     * to 2 when encoding failed.
     */
    interface EncodeStateHolder {
        var encodeState: Int
    }

    var freqIndex = -1 // MPEG-4 sampling frequency index of the ADTS header
    var firstFrame = true
    var resizePerU = false
    var channelCount = 1
    var aacProfile = 1 // ADTS profile field: the audio object type minus one, 1 being AAC LC
    var sampleRate = 16000
    var outputPath: String? = null
    var buffer: AudioCircularBuffer? = null
    var queueBufferLength = 0

    @Volatile var stopRequested = false
    @Volatile var endOfStream = false
    var writtenFrames = 0L
    var outputStream: FileOutputStream? = null
    var codec: MediaCodec? = null

    /** 0 while encoding, then the state handed to waitForEncodeTask. */
    @Volatile var finishedState = 0

    var waitForEncodeTask: EncodeStateHolder? = null
        set(value) {
            field = value
            // A task that registers after the encoder has finished still gets the outcome.
            if (finishedState != 0) value?.encodeState = finishedState
        }

    /** Creates and starts the codec; on failure codec stays null and the run reports failure. */
    fun startEncoder() {
        try {
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount)
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile + 1)
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000)
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, queueBufferLength)
            val created = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            created.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            created.start()
            codec = created
        } catch (e: Exception) {
            Log.e("AACEncoderOld", "Unable to start the AAC encoder", e)
            codec = null
        }
    }

    /** Feeds one PCM frame, or the end of stream when data is null; false when no input buffer was free. */
    fun queueInput(data: ByteArray?): Boolean {
        val c = codec ?: return false
        val index = c.dequeueInputBuffer(10000)
        if (index < 0) return false
        val presentationUs = writtenFrames * 1000000L / sampleRate
        if (data == null) {
            c.queueInputBuffer(index, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            endOfStream = true
        } else {
            val input = c.getInputBuffer(index)!!
            input.clear()
            input.put(data)
            c.queueInputBuffer(index, 0, data.size, presentationUs, 0)
            writtenFrames += data.size / 2 / channelCount
        }
        return true
    }

    /** Writes every encoded frame the codec has ready; true once the end of stream came out. */
    fun drainOutput(info: MediaCodec.BufferInfo): Boolean {
        val c = codec ?: return true
        while (true) {
            val index = c.dequeueOutputBuffer(info, if (endOfStream) 10000 else 0)
            if (index < 0) return false
            val out = c.getOutputBuffer(index)
            if (out != null && info.size > 0 && (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                val packet = ByteArray(info.size + 7)
                writeAdtsHeader(packet, packet.size)
                out.position(info.offset)
                out.get(packet, 7, info.size)
                outputStream?.write(packet)
                firstFrame = false
            }
            c.releaseOutputBuffer(index, false)
            if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return true
        }
    }

    /** The 7-byte ADTS header (no CRC) of a packet of packetLength bytes, header included. */
    fun writeAdtsHeader(packet: ByteArray, packetLength: Int) {
        packet[0] = 0xFF.toByte()
        packet[1] = 0xF1.toByte()
        packet[2] = ((aacProfile shl 6) + (freqIndex shl 2) + (channelCount shr 2)).toByte()
        packet[3] = (((channelCount and 3) shl 6) + (packetLength shr 11)).toByte()
        packet[4] = ((packetLength and 0x7FF) shr 3).toByte()
        packet[5] = (((packetLength and 7) shl 5) + 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }

    /** Stops the codec, closes the file and hands the outcome to waitForEncodeTask. */
    fun finish(success: Boolean) {
        try {
            try {
                codec?.stop()
            } finally {
                codec?.release()
            }
        } catch (e: Exception) {
            Log.e("AACEncoderOld", "Unable to release the AAC encoder", e)
        }
        codec = null
        try {
            outputStream?.close()
        } catch (e: Exception) {
            Log.e("AACEncoderOld", "Unable to close the encoded file", e)
        }
        finishedState = if (success) 1 else 2
        waitForEncodeTask?.encodeState = finishedState
    }
}
