/*
 * Plain holder pairing a lesson id with its score, recent scores and thresholds. @JvmField exposes
 * each as a public field with no accessors, and with no equals override two instances are equal
 * only when identical.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.content.lesson

import java.util.ArrayList

class LessonWithScore {
    @JvmField
    var id: String? = null
    @JvmField
    var score = 0
    @JvmField
    var recentScores = ArrayList<Double>()
    @JvmField
    var thresholds: ArrayList<*>? = null
    override fun toString(): String {
        return "LessonWithScore{" +
                "score=" + score +
                ", id='" + id + '\'' +
                ", recentScore=" + recentScores +
                ", thresholds=" + thresholds +
                '}'
    }
}
