package com.sydalin.garrotec.domain.model.galvelor

//for the GalveLor feature
data class GalveLorMonthDomain( val monthNum:Int?,
                              val monthLabel:String?,
                              val galveLorMonthDomain:List<GalveLorSingleDayDomain?>?
)
