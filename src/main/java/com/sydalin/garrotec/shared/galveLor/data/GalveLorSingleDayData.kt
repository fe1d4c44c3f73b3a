package com.sydalin.garrotec.shared.galveLor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing galvelor or today keys decode as false; only date is required.
 */
@Serializable
data class GalveLorSingleDayData(
    @SerialName("date") val galveLorDate: String,
    @SerialName("galvelor") val bIsGalveLor: Boolean = false,
    @SerialName("today") val bIsToday: Boolean = false
)
