/*
 * Gson model of one month_dates entry: date string, its flag and a today flag.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.google.gson.annotations.SerializedName

data class GalveLorSingleDayData(
    @SerializedName("date")
    var galveLorDate: String?,
    @SerializedName("galvelor")
    var bIsGalveLor: Boolean?,
    @SerializedName("today")
    var bIsToday: Boolean?
)
