package com.calvotor.audioiolib.internal;

/**
 * Common state of a thread safe circular buffer.
 *
 */
public abstract class AbstractCircularBuffer {
    // capacity for the buffer
    public final int capacity;

    /**
     * The subclasses in this package read and change these only inside synchronized (lock).
     */
    public int count, readPos, writePos;
    public final Object lock = new Object();

    public AbstractCircularBuffer(int bufferSize) {
        this.capacity = bufferSize;
        writePos = 0;
        readPos = 0;
        count = 0;
    }
}
