/*
 * Records pitch samples in three circular buffers of cents, frequency and timestamp kept in step.
 * add writes all three under one lock, and getHeadIndex reads the shared write position from the
 * time buffer. The buffers start filled with fixed default values.
 */
package com.sydalin.riyazui.models

class PitchInstanceCircular(capacity: Int)
{
    @JvmField
    var centsBuffer: FloatCircularBuffer
    private var freqBuffer: FloatCircularBuffer
    @JvmField
    var timeBuffer: LongCircularBuffer
    private val capacity: Int


    init
    {
        this.capacity = capacity
        this.centsBuffer = FloatCircularBuffer(capacity, -10000.0f)
        freqBuffer = FloatCircularBuffer(capacity, -1.0f)
        timeBuffer = LongCircularBuffer(capacity)

        resetBuffers()
    }

    /**
     * Replaces the buffers rather than emptying them, so buffers fetched earlier keep their old
     * data.
     */
    private fun resetBuffers()
    {
        centsBuffer = FloatCircularBuffer(capacity, -10000.0f)
        freqBuffer = FloatCircularBuffer(capacity, -1.0f)
        timeBuffer = LongCircularBuffer(capacity)
    }

    fun add(freqHz: Float, cents: Float, timestamp: Long)
    {
        synchronized(lock) {
            centsBuffer.add(cents)
            freqBuffer.add(freqHz)
            timeBuffer.add(timestamp)
        }
    }

    fun clear()
    {
        synchronized(lock) { resetBuffers() }
    }

    fun getHeadIndex(): Int
    {
        synchronized(lock) { return timeBuffer.getWriteIndex() }
    }

    fun getFreqBuffer(): FloatCircularBuffer
    {
        return freqBuffer
    }

    companion object
    {
        // Shared by every instance.
        private val lock: Any = Any()
    }
}
