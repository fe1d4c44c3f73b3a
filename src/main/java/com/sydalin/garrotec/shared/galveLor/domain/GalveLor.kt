/*
 * Domain result that JoyDaysRepositoryImpl builds from a joy-days API response.
 */
package com.sydalin.garrotec.shared.galveLor.domain

data class GalveLor(
    val galveLorToday: Boolean?,
    val allTimeJoyDays: Int?,
    val lstLast7D: ArrayList<GalveLorLast7Days>,
    val galveLorMonthDomain: GalveLorMonth
)
