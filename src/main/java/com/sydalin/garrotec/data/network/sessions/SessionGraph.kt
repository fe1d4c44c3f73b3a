/*
 * Holds the weekly comparison chart: x labels plus this week's and last week's integer y values,
 * with no check that the lists match in length.
 */
package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

data class SessionGraph(
    @SerializedName("x") private val xValues: List<String>?,
    @SerializedName("y_last_week") private val yLastWeek: List<Int>?,
    @SerializedName("y_this_week") private val yThisWeek: List<Int>?
) {
    override fun toString(): String {
        return "SessionGraph(x=$xValues, yLastWeek=$yLastWeek, yThisWeek=$yThisWeek)"
    }

}
