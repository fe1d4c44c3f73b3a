package com.sydalin.garrotec.data.network.galvelor

import com.sydalin.garrotec.domain.model.galvelor.GalveLorLast7DaysDomain

/**
 * A null isGalveLor stays null and is not turned into false.
 */
fun GalveLorLast7DaysData.toDomain(): GalveLorLast7DaysDomain {
    return GalveLorLast7DaysDomain(
        galveLorDate = galveLorDate,
        bIsGalveLor = bIsGalveLor
    )
}
