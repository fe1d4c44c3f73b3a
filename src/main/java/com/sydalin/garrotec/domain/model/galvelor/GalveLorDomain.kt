/*
 * Groups nullable GalveLor values: a today flag, a day count, a day list and a month.
 */
package com.sydalin.garrotec.domain.model.galvelor

data class GalveLorDomain(
    val galveLorToday:Boolean?,
    val allTimeJoyDays:Int?,
    val lstLast7D:List<GalveLorLast7DaysDomain?>?,
    val galveLorMonthDomain: GalveLorMonthDomain?
)
