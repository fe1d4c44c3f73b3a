/*
 * Decodes the root payload, which nests a list of last-seven-day entries and one month block of
 * per-date entries.
 */
package com.sydalin.garrotec.shared.galveLor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The today flag and the all-time count accept null; the list and the month block do not.
 */
@Serializable
data class GalveLorData(
    @SerialName("galvelor_today") val galveLorToday: Boolean?,
    @SerialName("alltime_joydays") val allTimeJoyDays: Int?,
    @SerialName("last_7D") val lstLast7D: List<GalveLorLast7DaysData>,
    @SerialName("month_data") val galveLorMonthData: GalveLorMonthData
)
