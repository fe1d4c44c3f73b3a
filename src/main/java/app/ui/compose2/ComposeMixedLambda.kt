/*
 * Draws one of three composables chosen by caseIndex, passing enabled as its boolean argument and
 * casting value to the other argument. Case 0 takes a CalendarDay, case 1 a caption String, and
 * any other index a click callback.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import com.kizitonwose.calendar.core.CalendarDay
import com.sydalin.garrotec.shared.calendar.DayCell
import com.sydalin.garrotec.shared.obnoRa.ui.StickyBannerCaption
import com.sydalin.garrotec.shared.onboarding.musicStyle.MusicStyleTopBar

class ComposeMixedLambda(
    val flags: Int,
    val caseIndex: Int,
    val value: Any?,
    val enabled: Boolean
) : @Composable () -> Unit {

    /**
     * Fixes caseIndex at 0, so the day cell is drawn with enabled as its selected state.
     */
    constructor(day: CalendarDay, enabled: Boolean, flags: Int) : this(flags, 0, day, enabled)

    @Composable
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val day = value as CalendarDay
                DayCell(day = day, isSelected = enabled)
            }

            1 -> {
                val captionToBeShownString = value as String
                StickyBannerCaption(
                    showBanner = enabled,
                    captionToBeShownString = captionToBeShownString
                )
            }

            else -> {
                val onClick = value as () -> Unit
                MusicStyleTopBar(enabled, onClick)
            }
        }
    }


}
