package com.sydalin.garrotec.domain.model.galvelor

//for the GalveLor feature
data class GalveLorLast7DaysDomain(
    val galveLorDate:String?,
    val bIsGalveLor:Boolean?
    )
