/*
 * Gson target for the best-practice reply: a message code, a message, a first-practice flag, and a
 * nested data → best_lesson_data chain that holds the segment list and the overall best score.
 * Every nested object is nullable. A missing max_score stays null, and the mapper skips that
 * segment.
 */
package com.sydalin.garrotec.data.network.practice.bestscore

import com.google.gson.annotations.SerializedName

class BestScoresResponse {

    @SerializedName("message_code")
    var messageCode : Int = 0

    @SerializedName("message")
    var message : String? = null

    @SerializedName("is_first_practice")
    var isFirstPractice : Boolean = false

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("best_lesson_data")
        var bestLessonData: BestLessonData? = null
    }

    class BestLessonData {
        @SerializedName("segment_info")
        var segmentInfos: List<SegmentInfo>? = null
        @SerializedName("best_lesson_score")
        var bestLessonScore: Float? = null
    }

    class SegmentInfo {
        @SerializedName("segment_id")
        var segmentId: Int = 0
        @SerializedName("segment_start")
        var segmentStart: Float = 0f
        @SerializedName("segment_end")
        var segmentEnd: Float = 0f
        @SerializedName("max_score")
        var maxScore: Float? = null
    }
}
