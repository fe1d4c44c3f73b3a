package com.sydalin.garrotec.legacy.internal

/**
 * Data class for offline feedback.
 */
data class OfflineFeedback(
    /**
     * Start time of this segment
     */
    var startTime: Float = 0f,
    /**
     * End time of this segment
     */
    var endTime: Float = 0f,
    /**
     * Label of the feedback
     */
    val label: String = "",
    /**
     * Score for this segment
     */
    var score: Float = 0f,
    /**
     * Text description of the feedback
     */
    var description: String = "",

    /**
     * Score for VAD
     */
    var vadScore:Float = 0f,
    /**
     * Index of the segment
     */
    var segmentIndex: Int = -1

)
