/*
 * One month date with its flag and whether it is today.
 */
package com.sydalin.garrotec.shared.galveLor.domain

data class GalveLorSingleDay(
    val galveLorDate: String,
    val bIsGalveLor: Boolean,
    val bIsToday: Boolean
)
