/*
 * Holds parallel fixed-size arrays of cents, frequency and timestamps for up to capacity samples,
 * plus a length counter read under a lock that all instances share.
 */
package com.sydalin.riyazui.models

class PitchInstance(capacity: Int)
{
    private var cents: FloatArray
    private val freqHz: FloatArray
    private var times: LongArray
    private val capacity: Int
    private var length: Int = 0

    init
    {
        cents = FloatArray(capacity)
        freqHz = FloatArray(capacity)
        times = LongArray(capacity)
        this.capacity = capacity
    }

    /**
     * Returns the array itself, not a copy, so writes through it change this instance.
     */
    fun getCents(): FloatArray
    {
        return cents
    }

    fun getTimes(): LongArray
    {
        return times
    }

    /**
     * Returns the same array as getTimes.
     */
    fun getTimestamps(): LongArray
    {
        return times
    }

    fun getLength(): Int
    {
        synchronized(lock) { return length }
    }

    override fun toString(): String
    {
        return "PitchInstance{" +
                "mCents=" + cents.contentToString() +
                ", mFreqHz=" + freqHz.contentToString() +
                ", mTime=" + times.contentToString() +
                ", size=" + capacity +
                ", currLen=" + length +
                '}'
    }

    companion object
    {
        private val lock = Any()
    }
}
