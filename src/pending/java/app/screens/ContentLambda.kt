/*
 * Wraps a call to one of two shared composables as a restart lambda that takes a Composer and
 * flags. The two public constructors store their arguments in common fields. For the error view,
 * selectedIndex and changed therefore hold the changed flags and the default flags; for the tabs,
 * they hold the index and the changed flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView
import com.sydalin.garrotec.shared.ui.common.SwitcherTabs
import java.io.Serializable

/**
 * Recomposition lambdas.
 * Kind 0: `SomethingWentWrongView(modifier, title, callback)`, where [content] holds the title,
 *         [selectedIndex] the changed flags and [changed] the default flags.
 * Kind 1: `SwitcherTabs(modifier, items, selectedIndex, onTabSelected)`, where [content] holds
 *         the items and [callback] the tab-selected callback.
 */
class ContentLambda private constructor(
    val kind: Int,
    val modifier: Modifier,
    val content: Serializable,
    val callback: Function<*>,
    val selectedIndex: Int,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {

    constructor(
        modifier: Modifier,
        title: String,
        onAction: () -> Unit,
        changed: Int,
        defaultsFlags: Int,
    ) : this(0, modifier, title, onAction, changed, defaultsFlags)

    constructor(
        modifier: Modifier,
        items: ArrayList<*>,
        selectedIndex: Int,
        onTabSelected: (Any) -> Unit,
        changed: Int,
    ) : this(1, modifier, items, onTabSelected, selectedIndex, changed)

    override fun invoke(composer: Composer?, flags: Int) {
        when(kind){
            0 -> {
                // Sets the lowest bit of the stored changed flags before updateChangedFlags
                // adjusts them, and passes the default flags through unchanged.
                SomethingWentWrongView(
                    modifier, content as String, callback as () -> Unit,
                    composer, updateChangedFlags(selectedIndex or 1), changed,
                )
            }
            else -> {
                // The items list and selected index are passed back as stored, so the tabs show
                // the state captured when this lambda was built.
                SwitcherTabs(
                    modifier, content as ArrayList<*>, selectedIndex, callback as (Any) -> Unit,
                    composer, updateChangedFlags(changed or 1),
                )
            }
        }
    }
}
