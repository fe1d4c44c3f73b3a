package com.sydalin.garrotec.domain.model.practice

/**
 * One segment picked for looping in a lesson: the segment's index and whether it is looped.
 */
data class LoopInfo(
    var segmentIndex: Int = 0,
    var isLooping: Boolean = false
) {
    var segmentNo: Int
        get() = segmentIndex
        set(value) { segmentIndex = value }

    var repeatCount: Int
        get() = segmentIndex
        set(value) { segmentIndex = value }

    var looping: Boolean
        @JvmName("getLoopingFlag") get() = isLooping
        @JvmName("setLoopingFlag") set(value) { isLooping = value }

    var isSelected: Boolean
        get() = isLooping
        set(value) { isLooping = value }
}
