package com.sydalin.garrotec.data.network.galvelor

import com.sydalin.garrotec.domain.model.galvelor.GalveLorDomain

/**
 * Nulls pass through unchanged, and null list elements stay null after mapping.
 */
fun GalveLorData.toDomain(): GalveLorDomain {
    return GalveLorDomain(
        galveLorToday = galveLorToday,
        allTimeJoyDays = allTimeJoyDays,
        lstLast7D = lstLast7D?.map { it?.toDomain() },
        galveLorMonthDomain = galveLorMonthData?.toDomain()
    )
}
