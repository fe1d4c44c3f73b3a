package com.sydalin.garrotec.shared.obnora.data

import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaList

/**
 * Each period maps on its own to the domain field of the same period; an empty list stays empty.
 */
fun ObnoRaListData.toObnoRaList(): ObnoRaList{
    return ObnoRaList(
        dailyObnoRa = dailyObnoRa.toObnoRaItems(),
        weeklyObnoRa = weeklyObnoRa.toObnoRaItems(),
        monthlyObnoRa = monthlyObnoRa.toObnoRaItems(),
        lifetimeObnoRa = lifetimeObnoRa.toObnoRaItems()
    )
}
