package com.sydalin.garrotec.ui.common.bottomsheets

import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem

internal class ObnoRaItemKeyProvider(
    private val items: List<ObnoRaItem>
) : (Int) -> Any? {
    /**
     * This always returns null, so every row shares one content type.
     */
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is given
        items[index]
        return null
    }
}
