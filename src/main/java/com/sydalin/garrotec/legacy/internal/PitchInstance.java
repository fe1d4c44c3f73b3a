package com.sydalin.garrotec.legacy.internal;

import java.util.Arrays;

/**
 * Fixed-size pitch buffer that fills once and then ignores further values.
 */
public class PitchInstance {

    // Lock shared by all instances
    public static final Object lock = new Object();

    // Buffers of pitch values
    public final float[] cents;
    public final float[] freqHz;
    public final long[] times;

    // Size of the pitch instance
    public final int size;

    // Number of values stored
    public int currLen;

    // Constructor
    public PitchInstance(int size) {

        this.cents = new float[size];
        this.freqHz = new float[size];
        this.times = new long[size];
        this.size = size;
        currLen = 0;
    }

    // Add value to buffer
    public final void add(float pFreqHz, float pCents, long pTime) {
        // Once currLen reaches size, extra values are dropped silently; size 0 never stores
        // anything.
        synchronized (lock) {
            if (currLen < size) {
                cents[currLen] = pCents;
                freqHz[currLen] = pFreqHz;
                times[currLen] = pTime;
                currLen++;
            }
        }

    }

    // Get current length of the buffer
    public final int length() {
        synchronized (lock) {
            return currLen;
        }

    }

    @Override
    public String toString() {
        // Reads without the lock and prints all size slots, including unfilled zeros.
        return "PitchInstance{" +
                "mCents=" + Arrays.toString(cents) +
                ", mFreqHz=" + Arrays.toString(freqHz) +
                ", mTime=" + Arrays.toString(times) +
                ", size=" + size +
                ", currLen=" + currLen +
                '}';
    }
}
