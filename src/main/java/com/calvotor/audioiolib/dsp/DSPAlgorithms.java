/*
 * Java bridge to a native library for pitch and amplitude estimation, and for a native evaluation
 * instance that computes audio features per frame and accepts or rejects segments. The instance
 * lives on the native side and is held here only as a long handle, where 0 means none.
 * createInstance must be called before the instance wrappers do anything, since each checks
 * hasInstance and otherwise does nothing or returns a default. The static natives take the handle
 * directly or work on the files, directories and arrays passed to them.
 */
package com.calvotor.audioiolib.dsp;

import android.util.Log;

public class DSPAlgorithms {
    static {
        // Loaded once when the class initializes; every native method declared here depends on it.
        System.loadLibrary("pitchYIN");
    }

    /**
     * Native handle of the evaluation instance; zero means none is held.
     */
    public long instanceHandle = 0;

    /**
     * Returns a native handle of its own; pitchYIN takes a handle as a separate argument rather
     * than using instanceHandle.
     */
    public native long Yin_initialize(int buffer_size);

    public native float pitchYIN(byte[] data, long Handle, int sampling_rate,
                                 int data_size, float min_Pitch,
                                 float max_Pitch, float min_Amp,
                                 float min_Periodicity, int isCalibrated);

    public native float getAmplitude(byte[] data, int data_size);


    /**
     * Resetting the handle to 0 makes a second call do nothing instead of deleting the same native
     * instance twice.
     */
    public void releaseInstance() {
        if (hasInstance()) {
            deleteSingEvalInstance(instanceHandle);
            instanceHandle = 0;
        }
    }

    public void startAudioFeatures(int frames) {
        if (hasInstance()) {
            startComputingAudioFeatures(instanceHandle, frames);
        }
    }

    /**
     * The argument is passed unchanged to the native stop call.
     */
    public void stopAudioFeatures(int unused) {
        if (hasInstance()) {
            stopComputingAudioFeatures(instanceHandle, unused);
        }
    }

    /**
     * Returns 0.0f when no instance exists, so callers cannot tell that case from a real zero
     * result.
     */
    public float computeFrameFeatures(float[] frame) {
        Log.d("RealTimeComp", "In DSPAlgorithms.computeFeaturesForFrame");
        if (hasInstance()) {
            return computeFeaturesForFrame(instanceHandle, frame);
        }
        return 0.0f;
    }

    public void createInstance(String descriptor) {
        // Any existing instance is deleted first, so each object holds at most one native
        // instance.
        releaseInstance();
        instanceHandle = createSingEvalInstance(descriptor);
    }

    public boolean hasInstance() {
        return instanceHandle != 0;
    }

    public void precomputeSegment(int segment, float startTime, float endTime) {
        if (hasInstance()) {
            precomputeReferenceFeaturesForSegment(instanceHandle, segment, startTime, endTime);
        }
    }

    public void setFeedbackFile(String feedbackFilename) {
        if (hasInstance()) {
            setFeedbackFilename(instanceHandle, feedbackFilename);
        }
    }

    /**
     * Returns false when no instance exists, the same result as a rejected segment.
     */
    public boolean isSegmentAccepted(int segment, float startTime, float endTime) {
        if (hasInstance()) {
            return evaluateSegment(instanceHandle, segment, startTime, endTime);
        }
        return false;
    }

    public static native int getFrameSizeInSamples();

    public static native int getHopSizeInSamples();

    public static native void m4a_wav_convertor(String m4a_filename);

    public static native long createSingEvalInstance(String path);

    public static native void deleteSingEvalInstance(long ptr);

    public static native void startComputingAudioFeatures(long ptr, int numOutputFramesBeforeComputing);

    public static native void stopComputingAudioFeatures(long ptr, int unused);

    public static native float computeFeaturesForFrame(long ptr, float frame[]);

    public static native void precomputeReferenceFeaturesForSegment(long ptr, int segmentNo,
                                                                    float segStartTime,
                                                                    float segEndTime);

    public static native boolean evaluateSegment(long ptr,
                                                 int segmentNo, float start_time, float end_time);

    public static native int generateFeedbackSongVersionCycleLength(
            int n_segments,
            float segment_start[],
            float segment_end[],
            float segment_start_shift[],
            float segment_end_shift[],
            float global_amount_of_feedback_segments,
            float global_amount_of_feedback_score_segments,
            int feedback_cycle_len,
            String feedback_audio_dir,
            String feedback_svars_dir,
            String feedback_lrc_dir,
            String output_filename_prefix,
            float best_score_thresh,
            float back_score_thresh,
            int total_loops_desired,
            int tail_pregap_ms,
            int lookback_window_size,
            int rng_seed);

    public static native boolean generateAudioWithBestSegmentAttempts(
            String audio_filename,
            String lrc_filename,
            int segment_transitions[],
            float segment_start_shift[],
            float segment_end_shift[]
    );

    public static native int generateFeedbackEvaluateFlatSvars(
            String filename_computed_svars,
            String feedback_audio_dir,
            String feedback_svars_dir,
            String feedback_lrc_dir,
            String output_filename_prefix,
            float best_score_thresh,
            float back_score_thresh,
            int loop_windows_size,
            int tail_pregap_ms,
            int rng_seed);

    public static native void setFeedbackFilename(long ptr, String feedback_filename);
}
