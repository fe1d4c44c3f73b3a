/*
 * Models the weekly summary block of a sessions reply: a comparison graph, a show flag and total
 * practice time, all private and exposed here only through toString.
 */
package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

data class LastWeekSummary(
    @SerializedName("graph") private val graph: SessionGraph?,
    @SerializedName("show") private val show: Boolean,
    @SerializedName("total_practice_time") private val totalPracticeTime: TotalPracticeTime?
) {
    override fun toString(): String {
        return "LastWeekSummary(graph=$graph, show=$show, totalPracticeTime=$totalPracticeTime)"
    }
}
