/*
 * A fixed-size ring whose values are each written twice, at cursor and at cursor+size, so the last
 * size values read in order from mBuffer[cursor] onward. One lock in the companion serves every
 * instance.
 */
package com.sydalin.ui.rollingcanvas.models

import java.util.Arrays

internal class FloatCircularBuffer(
    size: Int,
    fillVal: Float
) {
    @JvmField
    var mBuffer: FloatArray
    @JvmField
    var size: Int
    private var cursor: Int

    init {
        mBuffer = FloatArray(size * 2)
        this.size = size
        cursor = 0
        Arrays.fill(mBuffer, fillVal)
    }

    fun add(data: Float) {
        synchronized(syncLock) {
            mBuffer[cursor] = data
            mBuffer[cursor + size] = data
            cursor = (cursor + 1) % size
        }
    }

    /**
     * Only rewinds the cursor; the old values stay in the array.
     */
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
