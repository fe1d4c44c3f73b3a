/*
 * Copies one day's three fields unchanged into its domain model; null flags stay null.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.sydalin.garrotec.domain.model.galvelor.GalveLorSingleDayDomain

fun GalveLorSingleDayData.toDomain(): GalveLorSingleDayDomain {
    return GalveLorSingleDayDomain(
        galveLorDate = galveLorDate,
        bIsGalveLor = bIsGalveLor,
        bIsToday = bIsToday
    )
}
