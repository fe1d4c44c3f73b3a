/*
 * Draws one lazy-list row by looking up the item at the row index and passing the item and the
 * index to the sheet's showObnoRaItem.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem

internal class ObnoRaItemRenderer(
    private val items: List<ObnoRaItem>,
    private val sheet: ObnoRaBottomSheet
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // This throws for an index outside items. ShowObnoRaListBuilder sets count to items.size
        // over the same list.
        val item = items[index]
        sheet.showObnoRaItem(item, index)
    }
}
