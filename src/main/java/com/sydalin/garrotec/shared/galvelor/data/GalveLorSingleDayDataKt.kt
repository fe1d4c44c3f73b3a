/*
 * Converts the data-layer day record into the domain day model by copying its three fields across.
 */
package com.sydalin.garrotec.shared.galvelor.data

import com.sydalin.garrotec.shared.galveLor.data.GalveLorSingleDayData
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorSingleDay

/**
 * The arguments are positional, so their order must match the GalveLorSingleDay constructor's
 * parameters.
 */
fun GalveLorSingleDayData.toGalveLorSingleDay() : GalveLorSingleDay =
    GalveLorSingleDay(
        galveLorDate,
        bIsGalveLor,
        bIsToday
    )
