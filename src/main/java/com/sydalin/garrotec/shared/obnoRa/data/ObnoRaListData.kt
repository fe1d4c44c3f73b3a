/*
 * Holds the four ranking lists decoded from one JSON object under the keys daily, weekly, monthly
 * and lifetime, each entry an ObnoRaDataItem.
 */
package com.sydalin.garrotec.shared.obnoRa.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObnoRaListData(
    @SerialName("daily")
    val dailyObnoRa:List<ObnoRaDataItem>,
    @SerialName("weekly")
    val weeklyObnoRa:List<ObnoRaDataItem>,
    @SerialName("monthly")
    val monthlyObnoRa:List<ObnoRaDataItem>,
    @SerialName("lifetime")
    val lifetimeObnoRa:List<ObnoRaDataItem>
)
