/*
 * Circular buffer of longs in a doubled array; with capacity 3, adding 1, 2, 3, 4 leaves [4, 2, 3,
 * 4, 2, 3] and writeIndex 1.
 */
package com.sydalin.riyazui.models

class LongCircularBuffer(capacity: Int) {
    @JvmField
    var data: LongArray = LongArray(capacity * 2)
    private var capacity: Int = capacity
    private var writeIndex: Int = 0

    fun add(value: Long) {
        synchronized(lock) {
            data[writeIndex] = value
            data[writeIndex + capacity] = value
            writeIndex = (writeIndex + 1) % capacity
        }
    }

    /**
     * Start of the oldest-to-newest window in data.
     */
    fun getWriteIndex(): Int {
        synchronized(lock) { return writeIndex }
    }

    companion object {
        private val lock = Any()
    }
}
