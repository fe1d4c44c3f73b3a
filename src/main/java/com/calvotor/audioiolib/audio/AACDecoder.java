/*
 * Decodes the first track of an audio file into one byte array of raw PCM using MediaCodec.
 * configure must run first: it reads the track format, creates and starts the decoder, and sizes
 * the output array from the track duration. decodeAll then feeds compressed samples from a fresh
 * extractor into the decoder, calling drainOutput after each feed attempt to append decoded bytes.
 * It stops when the decoder flags end of stream. It then releases the decoder, so configure must
 * run again before another decodeAll, and returns the bytes with their count, optionally dropping
 * the first 4096.
 */
package com.calvotor.audioiolib.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.calvotor.audioiolib.internal.DecodedAudioData;

import java.io.IOException;
import java.nio.ByteBuffer;

//Code to decode aac audio
public class AACDecoder {
    /**
     * Both stay -1 until configure reads them from the track format.
     */
    public int channels = -1;
    public int mSampleRate = -1;
    public boolean inputEOS = false;
    public boolean outputEOS = false;
    public MediaFormat format;
    public MediaCodec decoder;
    public byte[] mPCM;
    public String mPath;
    public MediaCodec.BufferInfo bufferInfo;
    public int inputBufferIndex;
    /**
     * Count of decoded bytes written so far into mPCM; it is both the offset drainOutput appends
     * at and the length handed to DecodedAudioData.
     */
    public int properInputBuffers;
    /**
     * Track duration in milliseconds, converted from the microseconds stored in the format.
     */
    public long duration;
    public boolean trimEnabled = true;

    public AACDecoder(String path) {
        mPath = path;
    }

    //Function to decode all the samples
    public DecodedAudioData decodeAll() {
        DecodedAudioData dec;
        outputEOS = false;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        extractor.selectTrack(0);

        while (!outputEOS) {
            if (!inputEOS) {
                // Waits up to 3000 microseconds for a free input buffer; a negative index just
                // skips feeding this round, so output is still drained.
                inputBufferIndex = decoder.dequeueInputBuffer(3000);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = decoder.getInputBuffer(inputBufferIndex);
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    // A size of zero or less means the extractor has no more samples, so an empty
                    // buffer flagged end of stream is queued, which later makes the decoder set
                    // the end flag on its output.
                    if (sampleSize <= 0) {
                        inputEOS = true;
                        decoder.queueInputBuffer(inputBufferIndex, 0, 0, 3000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        long presentationTimeUs = extractor.getSampleTime();
                        decoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, 0);
                        extractor.advance();
                    }
                }
            }

            // Runs on every iteration, even after input has ended, until drainOutput sees the
            // end-of-stream flag and sets outputEOS.
            drainOutput();

        }

        try {
            try {
                // Release runs in finally so it happens even when stop throws; the decoder cannot
                // be used again afterwards.
                decoder.stop();
            } finally {
                decoder.release();
                extractor.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Trim up to the first 4096 bytes from the buffer and zero the freed tail
        Log.d("AACDecoder", "Seek Pos before sunstracting: " + properInputBuffers);
        int numSamplesToTrim = 4096;
        if (trimEnabled) {
            int before = properInputBuffers;
            // Example: with 10000 bytes decoded, 4096 are dropped, bytes 4096 to 9999 move to 0 to
            // 5903, and 5904 to 9999 are zeroed; with only 3000 bytes, everything is dropped and
            // zeroed.
            int trimmed = Math.min(numSamplesToTrim, properInputBuffers);
            properInputBuffers -= trimmed;
            System.arraycopy(mPCM, trimmed, mPCM, 0, properInputBuffers);
            for (int i = properInputBuffers; i < before; i++) {
                mPCM[i] = 0;
            }
        }
        dec = new DecodedAudioData(mPCM, properInputBuffers);
        dec.filePath = mPath;
        return dec;
    }

    public final void drainOutput() {
        int outputBufferIndex;
        try {
            // A timeout of zero returns at once; a try-again result is neither a valid index nor a
            // format change, so it falls through and nothing happens.
            outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);
        } catch (Exception e) {
            Log.e("AACDecoder", "Exception dequeuing the output buffer: ", e);
            return;
        }

        //Deal with properInputBuffers depending on the result
        if (outputBufferIndex >= 0) {
            if (bufferInfo.size > 0) {

                ByteBuffer outputBuffer = decoder.getOutputBuffer(outputBufferIndex);
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                int size = bufferInfo.size;

                //Only copy what still fits into the PCM buffer
                int remaining = mPCM.length - properInputBuffers;
                // Decoded bytes beyond the end of mPCM are discarded rather than growing the
                // array.
                int writingToPcm = Math.min(size, remaining);

                outputBuffer.get(mPCM, properInputBuffers, writingToPcm);
                properInputBuffers += writingToPcm;
            }
            // The buffer goes back to the codec whether or not data was copied, including the
            // empty end-of-stream buffer.
            decoder.releaseOutputBuffer(outputBufferIndex, false);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                outputEOS = true;
            }

        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // A format change only updates format; channels and mSampleRate keep the values read
            // in configure.
            format = decoder.getOutputFormat();
        }
    }

    public boolean configure() {
        //1. Create a Media Extractor;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mPath);
        } catch (IOException e) {
            extractor.release();
            return false;
        }

        //2. Get the number of tracks
        int numTracks = extractor.getTrackCount();
        Log.d("AACDecoder", "Number of tracks in the file are:" + numTracks);
        // Only track 0 is used, here and in decodeAll, whatever numTracks reports.
        format = extractor.getTrackFormat(0);
        extractor.release();
        mSampleRate = this.format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        Log.d("AACDecoder", "mSampleRate: " + mSampleRate);
        channels = this.format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        Log.d("AACDecoder", "mChannels number of channels: " + channels);

        // Returns false for more than two channels, before any decoder is created.
        if (channels > 2) {
            return false;
        }

        duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
        Log.d("AACDecoder", "duration: " + duration);


        try {
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            return false;
        }

        if (format.containsKey(MediaFormat.KEY_ENCODER_DELAY)) {
            // An encoder delay above 3000 is set to 0 before the format configures the decoder.
            if (format.getInteger(MediaFormat.KEY_ENCODER_DELAY) > 3000) {
                //Reset an encoder delay greater than 3000
                format.setInteger(MediaFormat.KEY_ENCODER_DELAY, 0);
            }
        }

        decoder.configure(format, null, null, 0);
        decoder.start(); //Currently decoding

        // Adds 2000 ms of headroom and sizes for 2 bytes per sample per channel; for 10000 ms at
        // 44100 Hz stereo this gives 12 * 44100 * 2 * 2 = 2116800 bytes.
        long lengthEncoded = duration + 2000;
        double exactLengthBytes = (double) lengthEncoded / 1000.0 * mSampleRate * channels * 2;
        int lengthBytes = (int) Math.ceil(exactLengthBytes);
        mPCM = new byte[lengthBytes];
        properInputBuffers = 0;

        bufferInfo = new MediaCodec.BufferInfo();

        return true;
    }

    public void setTrimEnabled(boolean trimEnabled) {
        this.trimEnabled = trimEnabled;
    }
}
