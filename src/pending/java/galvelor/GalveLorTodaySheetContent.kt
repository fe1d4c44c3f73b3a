/*
 * Holds the inputs for today's sheet and draws one of two composables when invoked with a
 * Composer. The expanded, state and changed values are fixed when the object is built, so passing
 * different values needs a new instance.
 */
package galvelor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.sydalin.garrotec.shared.galveLor.ui.ShowAnimatedMessage
import com.sydalin.garrotec.shared.galveLor.ui.ShowCrossfadeView
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorTodayState

import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Composable body chosen by action: 0 draws the crossfade view, any other value draws the animated
 * message, both from expanded and galveLorState.
 */
class GalveLorTodaySheetContent(
    val expanded: Boolean,
    val galveLorState: GalveLorTodayState,
    val changed: Int,
    val action: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * flags is ignored; on every call, changed with bit 0 set goes through updateChangedFlags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (action) {
            0 -> ShowCrossfadeView(expanded,
                                   galveLorState,
                                   composer,
                                   updateChangedFlags(changed or 1))
            else -> ShowAnimatedMessage(expanded,
                                        galveLorState,
                                        composer,
                                        updateChangedFlags(changed or 1))
        }
    }
}
