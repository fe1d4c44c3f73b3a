/*
 * Maps month data to its domain model; null month_dates lists and null day entries stay null.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.sydalin.garrotec.domain.model.galvelor.GalveLorMonthDomain

fun GalveLorMonthData.toDomain(): GalveLorMonthDomain {
    return GalveLorMonthDomain(
        monthNum = monthNum,
        monthLabel = monthLabel,
        galveLorMonthDomain = galveLorMonthData?.map { it?.toDomain() }
    )
}
