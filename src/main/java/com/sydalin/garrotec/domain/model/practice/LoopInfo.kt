package com.sydalin.garrotec.domain.model.practice

/**
 * One segment of a lesson that practice loops over: the segment's index and whether it loops.
 * The practice screens name these fields differently (segmentNo and repeatCount for the index,
 * looping for the flag); each name reads and writes the same field.
 */
data class LoopInfo(var segmentIndex: Int = 0, var isLooping: Boolean = false) {
    var isSelected: Boolean = false

    /** Set on the entries made when every segment of the lesson loops. */
    var loopAll: Boolean = false

    val segmentNo: Int
        get() = segmentIndex

    var repeatCount: Int
        get() = segmentIndex
        set(value) { segmentIndex = value }

    var looping: Boolean
        @JvmName("getLoopingFlag") get() = isLooping
        @JvmName("setLoopingFlag") set(value) { isLooping = value }

    fun isLoopAll(): Boolean = loopAll
}
