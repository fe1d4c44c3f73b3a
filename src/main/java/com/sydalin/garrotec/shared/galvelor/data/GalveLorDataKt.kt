/*
 * Maps GalveLorData to the domain GalveLor, copying the two counters and passing each last-7-days
 * entry and the month record through their own converters.
 */
package com.sydalin.garrotec.shared.galvelor.data

import com.sydalin.garrotec.shared.galveLor.data.GalveLorData
import com.sydalin.garrotec.shared.galveLor.domain.GalveLor

fun GalveLorData.toGalveLor() : GalveLor{
    // Each mapped list is copied into a new ArrayList.
    return GalveLor(
        galveLorToday = this.galveLorToday,
        allTimeJoyDays = this.allTimeJoyDays,
        lstLast7D = ArrayList(this.lstLast7D.map { it.toGalveLorLast7Days() }),
        galveLorMonthDomain = this.galveLorMonthData.toGalveLorMonth(),
  )
}
