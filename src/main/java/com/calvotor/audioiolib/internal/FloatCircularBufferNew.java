package com.calvotor.audioiolib.internal;

import java.util.Arrays;

public class FloatCircularBufferNew {
    public final float[] buf;
    public final int length;
    /**
     * The same array as buf and the same count as length, under the names the views read.
     */
    public final float[] data;
    public final int capacity;
    public int writeIdx;
    /**
     * It is static, so all instances share one lock.
     */
    public static final Object lock = new Object();

    public FloatCircularBufferNew(int numItems, float initVal) {
        // Each value is stored twice, length apart, so the last length items are always contiguous
        // in buf.
        this.buf = new float[2 * numItems];
        this.length = numItems;
        this.data = this.buf;
        this.capacity = numItems;
        this.writeIdx = 0;
        Arrays.fill(this.buf, initVal);
    }

    public final void push(float val) {
        synchronized (lock) {
            // Write into current position and current position + length
            buf[writeIdx] = val;
            buf[writeIdx + length] = val;

            // Increment
            writeIdx = ++writeIdx % length;
        }
    }
}
