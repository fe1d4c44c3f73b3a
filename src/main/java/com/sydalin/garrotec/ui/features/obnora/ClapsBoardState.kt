/*
 * Holds one ObnoRaListDomainModel value, which defaults to one built from four new empty
 * ArrayLists.
 */
package com.sydalin.garrotec.ui.features.obnora

import com.sydalin.garrotec.domain.model.obnora.ObnoRaListDomainModel
import java.util.ArrayList

data class ClapsBoardState(
    val clapsListDomainModel:ObnoRaListDomainModel = ObnoRaListDomainModel(
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList()

    ))
