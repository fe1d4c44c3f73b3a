/*
 * Declares native entry points for YIN pitch, amplitude, m4a-to-wav conversion and segment-based
 * audio generation, all loaded from garrotec_mt when the class initializes.
 */
package com.calvotor.audioiolib.dsp;

public class DSPUtils {

    public native long Yin_initialize(int bufferSize);
    /**
     * yin_handle must come from Yin_initialize, so that call has to run first.
     */
    public native float pitchYIN(byte[] buffer, long yin_handle, int bytesRead, int offset, float vocal_range, float perThresh, float hpf_low_cutoff, float rms_silence_limit, int loudness);
    public native float getAmplitude(byte[] buffer, int len);
    public native static void m4a_wav_convertor(String in_filename);
    public native static boolean generateAudioWithBestSegmentAttempts(
            String inputFilePath,
            String outputFilePath,
            int[] positions,
            float[] amp_thresh,
            float[] pitches
    );

    static{
        System.loadLibrary("garrotec_mt");
    }
}
