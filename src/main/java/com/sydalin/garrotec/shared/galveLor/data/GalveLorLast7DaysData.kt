package com.sydalin.garrotec.shared.galveLor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing galvelor key decodes as false; only day is required.
 */
@Serializable
data class GalveLorLast7DaysData(
    @SerialName("day") val galveLorDate: String,
    @SerialName("galvelor") val bIsGalveLor: Boolean = false
)
