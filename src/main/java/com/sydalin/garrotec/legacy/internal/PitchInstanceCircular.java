package com.sydalin.garrotec.legacy.internal;

import com.calvotor.audioiolib.internal.FloatCircularBufferNew;
import com.calvotor.audioiolib.internal.LongCircularBufferNew;

/**
 * Ring buffer of pitch values that overwrites the oldest entry once full.
 */
public class PitchInstanceCircular {
	// Lock shared by all instances
	public static final Object lock = new Object();

	// Buffers of pitch values
	public FloatCircularBufferNew cents, freqHz;
	public LongCircularBufferNew times;

	// Size of the pitch instance
	public final int size;

	// Constructor
	public PitchInstanceCircular(int size) {
		this.size = size;
		initBuffers();
	}

	public void initBuffers() {
		cents = new FloatCircularBufferNew(size, -10e3f);
		freqHz = new FloatCircularBufferNew(size, -1f);
		// The time buffer holds two copies of each value
		LongCircularBufferNew timeBuffer = new LongCircularBufferNew();
		// Mirrored layout: any size consecutive entries starting at a slot can be read without
		// wrapping.
		timeBuffer.values = new long[size * 2];
		timeBuffer.capacity = size;
		timeBuffer.writeIndex = 0;
		times = timeBuffer;
	}

	// Add value to buffer
	public void add(float pFreqHz, float pCents, long pTime) {
		// Always take lock before LongCircularBufferNew.lock; the opposite order elsewhere could
		// deadlock.
		synchronized (lock) {
			cents.push(pCents);
			freqHz.push(pFreqHz);
			synchronized (LongCircularBufferNew.lock) {
				int index = times.writeIndex;
				// Value is mirrored in the second half of the buffer
				times.values[index] = pTime;
				times.values[index + times.capacity] = pTime;
				// With size 4, index 3 wraps to 0; size 0 makes this divide by zero.
				times.writeIndex = (index + 1) % times.capacity;
			}
		}
	}

	// Get current length of the buffer
	public int length() {
		synchronized (lock) {
			synchronized (LongCircularBufferNew.lock) {
				// This is the next write slot, not a count: with size 4, after 5 adds it returns
				// 1.
				return times.writeIndex;
			}
		}
	}



	/**
	 * Slot the next add writes to; the newest sample sits one before it.
	 */
	public int getWriteIndex() {
		return length();
	}

	/**
	 * Drops every sample by starting over with fresh buffers.
	 */
	public void clear() {
		synchronized (lock) {
			initBuffers();
		}
	}
}
