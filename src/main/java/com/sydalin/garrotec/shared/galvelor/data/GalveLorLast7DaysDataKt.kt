/*
 * Copies a data entry's date and flag into GalveLorLast7Days; GalveLorData's mapper calls it once
 * per list item.
 */
package com.sydalin.garrotec.shared.galvelor.data

import com.sydalin.garrotec.shared.galveLor.data.GalveLorLast7DaysData
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorLast7Days

fun GalveLorLast7DaysData.toGalveLorLast7Days() : GalveLorLast7Days{
    return GalveLorLast7Days(
        galveLorDate = this.galveLorDate,
        bIsGalveLor = this.bIsGalveLor
    )
}
