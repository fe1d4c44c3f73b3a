/*
 * Groups three ring buffers of the same size for cents, Hz and time, and writes to each under one
 * lock so their cursors advance together. That is why getCursor reads only the time buffer.
 */
package com.sydalin.ui.rollingcanvas.models

import com.sydalin.ui.rollingcanvas.utils.Constants.INVALID_FREQ_CENTS
import com.sydalin.ui.rollingcanvas.utils.Constants.INVALID_FREQ_HZ

internal class PitchInstanceCircular(private val size:Int) {
    @JvmField
    var mCents : FloatCircularBuffer
    var mFreqHz : FloatCircularBuffer
    @JvmField
    var mTime: LongCircularBuffer

    init {
        mCents = FloatCircularBuffer(size,INVALID_FREQ_CENTS)
        mFreqHz = FloatCircularBuffer(size,INVALID_FREQ_HZ)
        mTime = LongCircularBuffer(size)
        init()
    }

    private fun init(){
        // Fresh buffers start filled with the invalid cents and Hz markers; clear swaps these in,
        // so code holding the old buffers keeps their data.
        mCents = FloatCircularBuffer(size,INVALID_FREQ_CENTS)
        mFreqHz = FloatCircularBuffer(size,INVALID_FREQ_HZ)
        mTime = LongCircularBuffer(size)
    }

    fun add(pitchFreqHz: Float, pitchCent: Float, time: Long){
        synchronized(syncLock){
            mCents.add(pitchCent)
            mFreqHz.add(pitchFreqHz)
            mTime.add(time)
        }
    }

    fun clear(){
        synchronized(syncLock){
            init()
        }
    }

    fun getCursor(): Int{
        synchronized(syncLock){
            return mTime.getCursor()
        }
    }

    companion object{
        private val syncLock = Any()
    }
}
