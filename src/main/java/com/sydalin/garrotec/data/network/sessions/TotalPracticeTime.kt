/*
 * Holds the total practice time block of the weekly summary: a duration with a trend change and
 * direction, all nullable strings kept private and shown only through toString.
 */
package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

data class TotalPracticeTime(
    @SerializedName("duration") private val duration: String?,
    @SerializedName("trend_change") private val trendChange: String?,
    @SerializedName("trend_direction") private val trendDirection: String?
) {
    override fun toString(): String {
        return "TotalPracticeTime(duration=$duration, trendChange=$trendChange, trendDirection=$trendDirection)"
    }

}
