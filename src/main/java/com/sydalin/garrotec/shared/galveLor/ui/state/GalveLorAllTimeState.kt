/*
 * Holds a nullable all-time day count, defaulting to zero rather than null.
 */
package com.sydalin.garrotec.shared.galveLor.ui.state

data class GalveLorAllTimeState(
    val allTimeJoyDays: Int? = 0
)
