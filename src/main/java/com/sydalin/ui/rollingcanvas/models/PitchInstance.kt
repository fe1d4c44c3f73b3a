/*
 * A fixed-capacity store of pitch samples kept in three parallel arrays for cents, Hz and time,
 * where slot i of each array belongs to the same sample. The getters hand out the backing arrays,
 * so only indices below size() hold current data.
 */
package com.sydalin.ui.rollingcanvas.models

import java.util.Arrays

class PitchInstance(size: Int) {
    var mCents: FloatArray = FloatArray(size)
    fun getmCents(): FloatArray {
        return mCents
    }

    private val mFreqHz: FloatArray = FloatArray(size)
    fun getmFreqHz(): FloatArray {
        return mFreqHz
    }
    var mTime: LongArray = LongArray(size)
    fun getmTime(): LongArray {
        return mTime
    }

    private val size = size

    /**
     * Returns the number of samples added since the last clear, not the capacity.
     */
    fun size(): Int {
        synchronized(syncLock) {
            return currLen
        }
    }

    private var currLen = 0

    fun add(
        pitchFreqHz: Float,
        pitchCent: Float,
        time: Long
    ): Boolean {
        synchronized(syncLock) {
            // When the store is full, the sample is dropped and false is returned.
            if (currLen < size) {
                mCents[currLen] = pitchCent
                mFreqHz[currLen] = pitchFreqHz
                mTime[currLen] = time
                currLen++
                return true
            }
        }
        return false
    }

    fun clear() {
        synchronized(syncLock) {
            // Resets the count only; the arrays keep their old values until they are overwritten.
            currLen = 0
        }
    }


    override fun toString(): String {
        return "PitchInstance{" +
                "mCents=" + Arrays.toString(mCents) +
                ", mFreqHz=" + Arrays.toString(mFreqHz) +
                ", mTime=" + Arrays.toString(mTime) +
                ", size=" + size +
                ", currLen=" + currLen +
                '}'
    }

    companion object {
        private val syncLock = Any()
    }
}
