package com.calvotor.audioiolib.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

/**
 * The microphone side of AudioRecorderWithDSP: one AudioRecord capturing 16 kHz mono 16-bit PCM,
 * read in frames of frameSizeInBytes (10 ms) by an AudioRecordingTask, and the counters that give
 * each frame its time.
 */
public class AudioRecorder {
    public static final int SAMPLE_RATE = 16000;

    /**
     * Null when the platform refused to create it; AudioRecorderWithDSP checks its state.
     */
    public AudioRecord audioRecord;

    /** Bytes of one frame read from the microphone: 10 ms of 16-bit mono. */
    public final int frameSizeInBytes = SAMPLE_RATE / 100 * 2;

    /** Duration of one frame in ms. */
    public final float frameDuration = frameSizeInBytes * 1000f / 2 / SAMPLE_RATE;

    public volatile boolean isRecording = false;
    public AudioRecorderWithDSP owner;

    /** Whole frames read since the last reset, and read() calls that returned data. */
    public long framesRead;
    public long readCount;
    /** Uptime in ms of the last read. */
    public long lastReadTime;
    /**
     * Uptime in ms that counts as time 0 for the frame timestamps (the start of recording, or the
     * start of the playback the recording follows).
     */
    public volatile long frameOffset;
    /** Input latency of the device in ms; the frames are dated this much earlier. */
    public volatile long latencyMs;

    /** Time in ms of the start of frame 0, relative to frameOffset, and the offset it was taken for. */
    public long baseTime;
    public long syncedOffset = Long.MIN_VALUE;

    public AudioRecorder() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Room for at least half a second, so a slow reader does not lose samples.
        int bufferSize = Math.max(minBuffer, SAMPLE_RATE);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            Log.e("AudioRecorder", "Unable to create the AudioRecord", e);
            audioRecord = null;
        }
    }

    /**
     * Time in ms, relative to frameOffset, of the end of the frame just read. The first frame
     * after a reset or a new offset is placed at the uptime it was read; later frames follow it by
     * whole frame durations, so the times do not jitter with the reads.
     */
    public final long frameTime() {
        long offset = frameOffset + latencyMs;
        if (readCount == 1 || offset != syncedOffset) {
            baseTime = lastReadTime - offset - Math.round(framesRead * frameDuration);
            syncedOffset = offset;
        }
        return baseTime + Math.round(framesRead * frameDuration);
    }

    /**
     * Run when a playback ends at playbackEndMs: recording stops once it has captured that much
     * audio, so the recording covers the playback and no more.
     */
    public static class PlaybackStopRunnable implements Runnable {
        public final AudioRecorder recorder;
        public final long playbackEndMs;

        public PlaybackStopRunnable(AudioRecorder recorder, long playbackEndMs) {
            this.recorder = recorder;
            this.playbackEndMs = playbackEndMs;
        }

        @Override
        public void run() {
            while (recorder.isRecording && recorder.framesRead * recorder.frameDuration < playbackEndMs) {
                SystemClock.sleep(Math.round(recorder.frameDuration));
            }
            recorder.isRecording = false;
        }
    }
}
