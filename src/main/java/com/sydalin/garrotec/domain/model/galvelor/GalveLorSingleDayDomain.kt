package com.sydalin.garrotec.domain.model.galvelor

//for the GalveLor feature
data class GalveLorSingleDayDomain(
    val galveLorDate:String?,
    val bIsGalveLor:Boolean?,
    val bIsToday:Boolean?
)
