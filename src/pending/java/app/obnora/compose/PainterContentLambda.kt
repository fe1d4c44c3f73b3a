/*
 * Recalls a clap icon composable with the captured Painter when Compose restarts it, so the same
 * image is drawn again.
 */
package app.obnora.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter
import com.sydalin.garrotec.shared.obnoRa.ui.ClapIcon
import com.sydalin.garrotec.shared.obnoRa.ui.PaddedClapIcon

// Recomposition callback shared by two clap icons; variant 0 re-invokes ClapIcon, any other PaddedClapIcon.
class PainterContentLambda(
    val image: Painter,
    val changed: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            // The image is passed by name and the composer and flags by position. The flags
            // argument is ignored, and bit 0 is set on the stored changed value before
            // updateChangedFlags adjusts it.
            0 -> ClapIcon(image = image, composer, updateChangedFlags(changed or 1))
            else -> PaddedClapIcon(image = image, composer, updateChangedFlags(changed or 1))
        }
    }
}
