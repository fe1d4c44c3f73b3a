/*
 * Decodes one month's number, label and per-date entries, which sit under the root payload's
 * month_data key.
 */
package com.sydalin.garrotec.shared.galveLor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GalveLorMonthData(
    @SerialName("month_num") val monthNum: Int,
    @SerialName("month_label") val monthLabel: String,
    @SerialName("month_dates") val galveLorMonthData: List<GalveLorSingleDayData>
)
