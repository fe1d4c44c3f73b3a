/*
 * Keeps the latest capacity floats, each written twice so data[writeIndex until writeIndex +
 * capacity] reads oldest to newest without wrapping.
 */
package com.sydalin.riyazui.models

class FloatCircularBuffer(capacity: Int, default: Float) {
    @JvmField
    var data: FloatArray = FloatArray(capacity * 2)
    @JvmField
    var capacity: Int = capacity
    private var writeIndex: Int = 0

    init {
        java.util.Arrays.fill(data, default)
    }

    fun add(value: Float) {
        synchronized(lock) {
            data[writeIndex] = value
            data[writeIndex + capacity] = value
            writeIndex = (writeIndex + 1) % capacity
        }
    }

    companion object {
        /**
         * One lock shared by all instances.
         */
        private val lock = Any()
    }
}
