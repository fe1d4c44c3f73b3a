package com.calvotor.audioiolib.dsp.soundtouch;

/**
 *  <p>
 *  Class that allows processing audio records with SoundTouch effect using the native SoundTouch
 *  library.
 *
 */
public final class SoundTouch {

    /**
     * The constructor sets this, and every wrapper below passes it to the native side.
     */
    public long nativeHandle = 0;

    static {
        System.loadLibrary("soundtouch");
    }


    /**
     * Each Java instance creates and owns one native instance.
     */
    public SoundTouch() {
        nativeHandle = newInstance();
    }

    /**
     *  Creates a native SoundTouch instance and returns its handle
     *
     */
    private static native final long newInstance();

    /**
     *  Sets new target pitch value in semitones of pitch scale adjustments.
     *  E.g. to make the voice twice as high, E.g. one octave, use value 12.
     */
    public final void setPitch(float semiTones)
    {
        // The value is in semitones, so 12 shifts by one octave.
        setPitchSemiTones(nativeHandle, semiTones);
    }

    /**
     *  Processes the given sound samples through the SoundTouch.
     *
     *  @param channels number of sound channels, 1 = mono, 2 = stereo, etc.
     *  @param inputBuffer sample buffer to process
     *  @param startOffset offset of the first input sample in the input buffer
     *  @param numBytes number of input samples in the 'inputBuffer' array
     */
    private final native byte[] processBuffer(
            long handle,
            byte[] inputBuffer,
            int channels,
            int samplesize,
            int startOffset,
            int numBytes);

    /**
     *  Processes the given sound samples through the SoundTouch.
     *
     *  @param channels number of sound channels, 1 = mono, 2 = stereo, etc.
     *  @param inputBuffer sample buffer to process
     *  @param numBytes number of input samples in the 'inputBuffer' array
     */
    public final byte[] processSamples(int channels, byte[] inputBuffer, int startOffset, int numBytes)
    {
        // The sample size is fixed at 2 bytes, so inputBuffer must hold 16-bit samples.
        return processBuffer(nativeHandle, inputBuffer, channels, 2, startOffset, numBytes);
    }

    /**
     *  Processes numBytes bytes of 16-bit samples from the start of inputBuffer. The sample rate is
     *  that of the input; the output keeps it.
     */
    public final byte[] processBytes(int numBytes, byte[] inputBuffer, int sampleRate, int channels)
    {
        return processSamples(channels, inputBuffer, 0, numBytes);
    }

    private final native int processFile(long handle, String inputWAV, String outputMP3);

    public final void transcodeFile(String inputWAV, String outputWAV)
    {
       // The int that processFile returns is discarded, so this method gives callers no status.
       processFile(nativeHandle, inputWAV, outputWAV);
    }

    private native void setPitchSemiTones(long handle, float semiTones);
}
