/*
 * One date and its flag in GalveLor's last-seven-days list.
 */
package com.sydalin.garrotec.shared.galveLor.domain

data class GalveLorLast7Days(
    val galveLorDate:String,
    val bIsGalveLor: Boolean
)
