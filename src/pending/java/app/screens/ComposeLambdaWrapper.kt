/*
 * Serves as the restart lambda Compose calls to recompose one call, replaying either SwitcherTab
 * or AppSettingsDialog with arguments captured at construction. The constructor fixes kind, and
 * the three generic fields hold different things per kind, which invoke casts back. The changed
 * argument that Compose passes in is ignored; the captured flags, with bit 0 set, are used
 * instead.
 */
package app.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.callbacks2.AppSettingsState
import com.sydalin.garrotec.shared.appSettings.ui.AppSettingsDialog
import com.sydalin.garrotec.shared.ui.common.SwitcherTab
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * For kind 0, content, iconOrAction and titleOrState hold the modifier, icon and title. For kind 1
 * they hold the painter, the click action and the settings state.
 */
class ComposeLambdaWrapper private constructor(
    private val kind: Int,
    private val selected: Boolean,
    private val changedFlags: Int,
    private val content: Any,
    private val iconOrAction: Any,
    private val titleOrState: Any,
) : Function2<Composer, Int, Unit> {
    constructor(
        modifier: Modifier,
        iconResource: DrawableResource,
        title: StringResource,
        selected: Boolean,
        changedFlags: Int,
    ) : this(0, selected, changedFlags, modifier, iconResource, title)

    constructor(
        painter: Painter,
        selected: Boolean,
        onClick: () -> Unit,
        state: AppSettingsState,
        changedFlags: Int,
    ) : this(1, selected, changedFlags, painter, onClick, state)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val iconResource = iconOrAction as DrawableResource
                val title = titleOrState as StringResource
                // Bit 0 is set on the flags captured at the first call, and the result goes
                // through updateChangedFlags before the call is replayed.
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                SwitcherTab(content as Modifier, iconResource, title, selected, composer, updatedFlags)
            }

            else -> {
                val state = titleOrState as AppSettingsState
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                // The cast to a lambda type cannot be checked at runtime, so a wrong value fails
                // only when onClick is invoked.
                @Suppress("UNCHECKED_CAST")
                val onClick = iconOrAction as () -> Unit
                AppSettingsDialog(content as Painter, selected, onClick, state, composer, updatedFlags)
            }
        }
    }
}
