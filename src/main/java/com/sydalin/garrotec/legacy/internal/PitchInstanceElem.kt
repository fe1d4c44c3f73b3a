package com.sydalin.garrotec.legacy.internal

/**
 * Each represents a pitch at a particular time instance
 */
data class PitchInstanceElem (
    var mFreqHz:Float=0f,
    var mTime:Long=0L
)
