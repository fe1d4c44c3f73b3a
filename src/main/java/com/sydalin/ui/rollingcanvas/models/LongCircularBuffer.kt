/*
 * The same doubled ring as the float buffer, but for longs that start at zero. Example with size 3
 * after adding a, b, c, d: mBuffer is d, b, c, d, b, c with cursor 1, so b, c, d read in order
 * from there.
 */
package com.sydalin.ui.rollingcanvas.models

internal class LongCircularBuffer(
    size: Int
) {
    @JvmField
    var mBuffer: LongArray
    var size: Int
    private var cursor: Int

    init {
        mBuffer = LongArray(size * 2)
        this.size = size
        cursor = 0
    }

    fun add(data: Long) {
        synchronized(syncLock) {
            mBuffer[cursor] = data
            mBuffer[cursor + size] = data
            cursor = (cursor + 1) % size
        }
    }

    fun clear() {
        cursor = 0
    }

    fun getCursor() :Int{
        synchronized(syncLock) {
            return cursor
        }
    }

    companion object {
        private val syncLock = Any()
    }
}
