/*
 * Groups the ranking entries by period under the keys daily, weekly, monthly and lifetime; any
 * list missing from the response stays null.
 */
package com.sydalin.garrotec.data.network.obnora

import com.google.gson.annotations.SerializedName

data class ObnoRaListData(
    @SerializedName("daily")
    var dailyObnoRa: List<ObnoRaDataItem>? = null,

    @SerializedName("weekly")
    var weeklyObnoRa: List<ObnoRaDataItem>? = null,

    @SerializedName("monthly")
    var monthlyObnoRa: List<ObnoRaDataItem>? = null,

    @SerializedName("lifetime")
    var lifetimeObnoRa: List<ObnoRaDataItem>? = null
)
