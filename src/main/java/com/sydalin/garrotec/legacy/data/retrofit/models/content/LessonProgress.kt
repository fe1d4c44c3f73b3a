/*
 * Decodes one lesson's progress inside CourseDetail: score thresholds, recent scores, star count
 * and lesson id. The two score lists are private with no accessor, so outside code sees them only
 * through equals, hashCode and toString.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LessonProgress {

    @SerializedName("thresholds")
    @Expose
    private var thresholds: List<Double>? = null

    @SerializedName("recent_scores")
    @Expose
    private var recentScores: List<Double>? = null

    /**
     * Defaults to 0 when num_of_stars is absent, so a missing value reads the same as zero stars.
     */
    @SerializedName("num_of_stars")
    @Expose
    var numOfStars: Int = 0
        private set

    @SerializedName("lesson_id")
    @Expose
    var lessonId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LessonProgress) return false

        // Lists compare element by element in order, so the same scores in a different order make
        // two entries unequal.
        if (thresholds != other.thresholds) return false
        if (recentScores != other.recentScores) return false
        if (numOfStars != other.numOfStars) return false
        if (lessonId != other.lessonId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = thresholds?.hashCode() ?: 0
        result = 31 * result + (recentScores?.hashCode() ?: 0)
        result = 31 * result + numOfStars
        result = 31 * result + (lessonId?.hashCode() ?: 0)
        return result
    }

    /**
     * Logs thresholds under the label scoreThresholds.
     */
    override fun toString(): String {
        return "LessonProgress(" +
                "scoreThresholds=$thresholds, " +
                "recentScores=$recentScores, " +
                "numOfStars=$numOfStars, " +
                "lessonId=$lessonId" +
                ")"
    }

}
