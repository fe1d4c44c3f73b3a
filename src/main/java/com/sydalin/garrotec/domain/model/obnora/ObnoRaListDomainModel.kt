/*
 * Groups ObnoRaDataItem lists for daily, weekly, monthly and lifetime periods; each list may be
 * null.
 */
package com.sydalin.garrotec.domain.model.obnora

import com.sydalin.garrotec.data.network.obnora.ObnoRaDataItem

data class ObnoRaListDomainModel(
    val dailyObnoRa:List<ObnoRaDataItem>?,
    val weeklyObnoRa:List<ObnoRaDataItem>?,
    val monthlyObnoRa:List<ObnoRaDataItem>?,
    val lifetimeObnoRa:List<ObnoRaDataItem>?
)
