/*
 * Supplies the body of a seven-day sheet as a composable function object. Action 0 draws
 * ShowLast7DaysContent and any other action draws ShowLast7DaysListView, both from the same state
 * list. The list is a SnapshotStateList, so Compose tracks reads of it inside those composables.
 */
package galvelor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags

import com.sydalin.garrotec.shared.galveLor.ui.ShowLast7DaysContent
import com.sydalin.garrotec.shared.galveLor.ui.ShowLast7DaysListView
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorLast7DaysState

import kotlin.Unit
import kotlin.jvm.functions.Function2

class GalveLorLast7DaysSheetContent(
    val lstLast7DaysState: SnapshotStateList<GalveLorLast7DaysState>,
    val changed: Int,
    val action: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The flags argument is unused; each call passes the captured changed value, with bit 0 set,
     * through updateChangedFlags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (action) {
            0 -> ShowLast7DaysContent(lstLast7DaysState,
                                      composer,
                                      updateChangedFlags(changed or 1))
            else -> ShowLast7DaysListView(lstLast7DaysState,
                                          composer,
                                          updateChangedFlags(changed or 1))
        }
    }
}
