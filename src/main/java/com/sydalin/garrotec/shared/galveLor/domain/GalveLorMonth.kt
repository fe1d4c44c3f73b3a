package com.sydalin.garrotec.shared.galveLor.domain

/**
 * Month summary; galveLorMonthDomain holds the response's month dates in their order.
 */
data class GalveLorMonth(
    val monthNum:Int,
    val monthLabel:String,
    val galveLorMonthDomain:ArrayList<GalveLorSingleDay>
)
