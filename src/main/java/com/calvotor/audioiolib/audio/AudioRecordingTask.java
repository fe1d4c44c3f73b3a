/*
 * Reads the recorder's AudioRecord into one reused frame array and stamps each complete frame with
 * frameTime. The loop ends when isRecording turns false, when audioRecord is null, or when a read
 * returns an error code.
 */
package com.calvotor.audioiolib.audio;

import android.media.AudioRecord;
import android.os.SystemClock;

import com.calvotor.audioiolib.internal.AudioCircularBuffer;

/**
 * The recording thread: reads the microphone frame by frame while the recorder is recording and
 * hands each frame, with its time, to the owner's pitch, voice-activity and encoding buffers.
 */
public class AudioRecordingTask implements Runnable {
    public final AudioRecorder recorder;

    public AudioRecordingTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        byte[] frame = new byte[recorder.frameSizeInBytes];
        int filled = 0;
        while (recorder.isRecording) {
            AudioRecord audioRecord = recorder.audioRecord;
            if (audioRecord == null) {
                break;
            }
            // A read may return fewer bytes than asked for, and filled keeps the position between
            // reads. With 320-byte frames, reads of 200 and then 120 bytes complete one frame
            // before it is stamped.
            int read = audioRecord.read(frame, filled, frame.length - filled);
            if (read < 0) {
                // An error code: the record was stopped or released.
                break;
            }
            filled += read;
            if (filled < frame.length) {
                continue;
            }
            filled = 0;
            long time;
            AudioRecorderWithDSP owner = recorder.owner;
            // The four counter updates and frameTime run under the owner's lock, so code holding
            // that lock sees them change together.
            synchronized (owner != null ? owner.getResetLock() : this) {
                recorder.readCount++;
                recorder.lastReadTime = SystemClock.uptimeMillis();
                recorder.framesRead++;
                time = recorder.frameTime();
            }
            // Without an owner, the frame is still counted and timed but is not passed on.
            if (owner == null) {
                continue;
            }
            AudioCircularBuffer pitchBuffer = owner.getPitchBuffer();
            if (pitchBuffer != null) {
                pitchBuffer.write(frame, time);
            }
            AudioCircularBuffer vadBuffer = owner.getVadBuffer();
            if (vadBuffer != null) {
                vadBuffer.write(frame, time);
            }
            AudioCircularBuffer encodingBuffer = owner.getEncodingBuffer();
            if (owner.getEncodingEnabled() && encodingBuffer != null) {
                encodingBuffer.write(frame, time);
            }
        }
    }
}
