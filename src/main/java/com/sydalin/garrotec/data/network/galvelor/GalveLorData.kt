/*
 * Gson model for the response's data object; every field is nullable, since Gson leaves absent
 * JSON keys null.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.google.gson.annotations.SerializedName

data class GalveLorData(
    @SerializedName("galvelor_today")
    var galveLorToday: Boolean?,
    @SerializedName("alltime_joydays")
    var allTimeJoyDays: Int?,
    @SerializedName("last_7D")
    var lstLast7D: List<GalveLorLast7DaysData?>?,
    @SerializedName("month_data")
    var galveLorMonthData: GalveLorMonthData?
)
