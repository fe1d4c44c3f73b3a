package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.lazy.LazyListScope
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem

internal class ShowObnoRaListBuilder(
    private val items: List<ObnoRaItem>,
    private val sheet: ObnoRaBottomSheet
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val renderer = ObnoRaItemRenderer(items, sheet)

        // A null key keys rows by position. The content type from ObnoRaItemKeyProvider is
        // always null.
        lazyColumn.items(
            count = items.size,
            key = null,
            contentType = ObnoRaItemKeyProvider(items),
            itemContent = { index -> with(renderer) { renderItem(index) } }
        )
    }
}
