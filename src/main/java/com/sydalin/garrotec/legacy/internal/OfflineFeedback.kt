package com.sydalin.garrotec.legacy.internal

/**
 * Data class for offline feedback.
 */
data class OfflineFeedback(
    /**
     * Start time of this segment
     */
    var mStartTime: Float = 0f,
    /**
     * End time of this segment
     */
    var mEndTime: Float = 0f,
    /**
     * Label of the feedback
     */
    val mLabel: String = "",
    /**
     * Score for this segment
     */
    var mScore: Float = 0f,
    /**
     * Text description of the feedback
     */
    var mDescription: String = "",

    /**
     * Score for VAD
     */
    var mVADScore:Float = 0f,
    /**
     * Index of the segment
     */
    var mSegmentIndex: Int = -1

)
