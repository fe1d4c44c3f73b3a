/*
 * Fills a LazyListScope from one untyped list, using item and content-type callbacks built over
 * that same list. Variant 0 adds only the list's entries, and any other variant wraps the session
 * entries with one spacer item before them and one after them.
 */
package app.obnora.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaListItem
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaListKey
import com.sydalin.garrotec.shared.home.meTab.activity.SessionListItem
import com.sydalin.garrotec.shared.home.meTab.activity.SessionListKey
import com.sydalin.garrotec.shared.home.meTab.activity.eightSpacerLambda
import com.sydalin.garrotec.shared.home.meTab.activity.zeroSpacerLambda

// Builds a LazyColumn: variant 0 lists clap board entries, any other variant lists sessions between two fixed items.
class LazyItemsBuilder(
    val items: List<*>,
    val variant: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            // There is one item per list element, with null keys, so items are identified by
            // position.
            0 -> scope.items(
                count = items.size,
                key = null,
                contentType = ObnoRaListKey(items),
                itemContent = ObnoRaListItem(items),
            )
            else -> {
                // In this branch the list holds items.size + 2 entries: zeroSpacerLambda at index
                // 0, then the sessions, then eightSpacerLambda; for example, 3 sessions give 5
                // items.
                scope.item(key = null, contentType = null, content = zeroSpacerLambda)
                scope.items(
                    count = items.size,
                    key = null,
                    contentType = SessionListKey(items),
                    itemContent = SessionListItem(items),
                )
                scope.item(key = null, contentType = null, content = eightSpacerLambda)
            }
        }
    }
}
