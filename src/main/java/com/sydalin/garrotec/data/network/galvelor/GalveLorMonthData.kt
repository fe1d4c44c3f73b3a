package com.sydalin.garrotec.data.network.galvelor

import com.google.gson.annotations.SerializedName

/**
 * The month_dates list lands in galveLorMonthData, the same name GalveLorData uses for another type.
 */
data class GalveLorMonthData(
    @SerializedName("month_num")
    var monthNum: Int?,
    @SerializedName("month_label")
    var monthLabel: String?,
    @SerializedName("month_dates")
    var galveLorMonthData: List<GalveLorSingleDayData?>?
)
