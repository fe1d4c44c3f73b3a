/*
 * Maps data-layer ObnoRaDataItem records to domain ObnoRaItem objects one for one, keeping the
 * list order.
 */
package com.sydalin.garrotec.shared.obnora.data

import com.sydalin.garrotec.shared.obnoRa.data.ObnoRaDataItem
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem

fun List<ObnoRaDataItem>.toObnoRaItems(): List<ObnoRaItem> {
    return map {
        ObnoRaItem(
            currentUser = it.currentUser,
            name = it.name,
            position = it.position?:0,
            claps = it.claps?:0,
            isPremiumUser = it.isPremiumUser
        )
    }
}
