/*
 * Decodes one ranking entry from JSON, mapping snake_case keys to its fields, and converts lists
 * of entries into domain ObnoRaItem objects in the same order.
 */
package com.sydalin.garrotec.shared.obnoRa.data

import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObnoRaDataItem(
    @SerialName("current_user")
    val currentUser: Boolean,
    val name: String,
    val position: Int?,
    val claps: Int?,
    @SerialName("is_premium")
    val isPremiumUser: Boolean,
)

/**
 * A null position or claps count becomes 0 in the domain item, and the other fields pass through
 * unchanged.
 */
fun List<ObnoRaDataItem>.toObnoRaItems(): ArrayList<ObnoRaItem> {
    val items = arrayListOf<ObnoRaItem>()
    this.forEach {
        items.add(
            ObnoRaItem(
                name = it.name, position = it.position?:0,
                currentUser = it.currentUser,
                claps = it.claps?:0,
                isPremiumUser = it.isPremiumUser
            )
        )
    }
    return items
}
