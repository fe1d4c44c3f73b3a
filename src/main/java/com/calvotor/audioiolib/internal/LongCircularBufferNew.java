package com.calvotor.audioiolib.internal;

public class LongCircularBufferNew {

    // size of the circular buffer
    public int capacity;

    // write position in the buffer
    public int writeIndex;

    /**
     * No constructor sets these, so values starts null and capacity at zero.
     */
    public long[] values;

    // object required for synchronization
    public final static Object lock = new Object();
}
