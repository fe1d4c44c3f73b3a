/*
 * Re-runs an icon composable during recomposition with the same DrawableResource; variant picks
 * ClapsIcon or DrawableIcon.
 */
package app.obnora.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sydalin.garrotec.shared.obnoRa.ui.ClapsIcon
import com.sydalin.garrotec.shared.galveLor.ui.DrawableIcon
import org.jetbrains.compose.resources.DrawableResource

// Recomposition callback; variant 0 re-invokes ClapsIcon, any other DrawableIcon.
class DrawableResourceLambda(
    val imageId: DrawableResource,
    val changed: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            // The flags argument is ignored. changed or 1 sets bit 0 of the stored flags, so 4
            // becomes 5, before updateChangedFlags adjusts them.
            0 -> ClapsIcon(imageId, composer, updateChangedFlags(changed or 1))
            else -> DrawableIcon(imageId, composer, updateChangedFlags(changed or 1))
        }
    }
}
