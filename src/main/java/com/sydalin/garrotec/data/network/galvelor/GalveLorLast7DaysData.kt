/*
 * Gson model of one last-seven-days entry: a day string and its flag.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.google.gson.annotations.SerializedName

data class GalveLorLast7DaysData(
    @SerializedName("day")
    var galveLorDate: String?,
    @SerializedName("galvelor")
    var bIsGalveLor: Boolean?
)
