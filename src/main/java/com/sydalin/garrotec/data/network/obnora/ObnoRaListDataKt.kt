/*
 * Copies the four period lists from the network model into the domain model in daily, weekly,
 * monthly, lifetime order.
 */
@file:JvmName("ObnoRaListDataKt")

package com.sydalin.garrotec.data.network.obnora

import com.sydalin.garrotec.domain.model.obnora.ObnoRaListDomainModel

fun ObnoRaListData.toDomainModel(): ObnoRaListDomainModel {
    return ObnoRaListDomainModel(
        dailyObnoRa,
        weeklyObnoRa,
        monthlyObnoRa,
        lifetimeObnoRa
    )
}
