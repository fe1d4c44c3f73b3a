/*
 * Steps the view model's selected day back or forward by one and reloads its data. Action 0 moves
 * back with no lower bound; any other action moves forward, capped at 0.
 */
package galvelor

import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function0

class GalveLorCounterAction(
    val viewModel: GalveLorViewModel,
    val action: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                // Step back one day and reload
                viewModel.selectedDay = viewModel.selectedDay - 1
                viewModel.loadJoyDays(viewModel.selectedDay)
            }
            else -> {
                // Step forward one day, never past 0, and reload
                viewModel.selectedDay = viewModel.selectedDay + 1
                // Because the clamp comes after the increment, stepping forward from 0 gives 1,
                // which is reset to 0, and the same day is reloaded.
                if (viewModel.selectedDay > 0) {
                    viewModel.selectedDay = 0
                }
                viewModel.loadJoyDays(viewModel.selectedDay)
            }
        }
    }
}
