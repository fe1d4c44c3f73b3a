/*
 * Builds the domain GalveLorMonth from its data form, keeping number and label and converting each
 * day entry with toGalveLorSingleDay into a new ArrayList.
 */
package com.sydalin.garrotec.shared.galvelor.data

import com.sydalin.garrotec.shared.galveLor.data.GalveLorMonthData
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorMonth

fun GalveLorMonthData.toGalveLorMonth() : GalveLorMonth {
    return GalveLorMonth(
        monthNum = this.monthNum,
        monthLabel = this.monthLabel,
        galveLorMonthDomain = ArrayList(this.galveLorMonthData.map {it.toGalveLorSingleDay() })
    )
}
