/*
 * Builds a domain ObnoRaList from ObnoRaListData by running each of its four lists (daily, weekly,
 * monthly and lifetime) through toObnoRaItems and wrapping each result in a new ArrayList.
 */
package com.sydalin.garrotec.shared.obnora.data

import com.sydalin.garrotec.shared.obnoRa.data.ObnoRaListData
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaList

fun ObnoRaListData.toObnoRaList(): ObnoRaList{
    return ObnoRaList(
        dailyObnoRa = ArrayList(dailyObnoRa.toObnoRaItems()),
        weeklyObnoRa = ArrayList(weeklyObnoRa.toObnoRaItems()),
        monthlyObnoRa = ArrayList(monthlyObnoRa.toObnoRaItems()),
        lifetimeObnoRa = ArrayList(lifetimeObnoRa.toObnoRaItems())
    )
}
