package app.listeners

import android.os.Bundle
import android.widget.CompoundButton
import com.sydalin.garrotec.legacy.dialogs.PracticeSettingsDialog
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

/**
 * The kind value picks which setting the toggle controls. Target must be a PracticeSettingsDialog
 * for kinds 0 to 4; other kinds do nothing (a Chip's own listener forwarding is left to Material).
 */
class PracticeToggleListener(
	val target: Any,
	val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(
		buttonView: CompoundButton,
		isChecked: Boolean,
	) {
		when (kind) {
			0 -> {
				val dialog = target as PracticeSettingsDialog
				dialog.advanced = isChecked
				// This is logged as a plain event, not through logSettingToggle.
				AnalyticsUtils.logEvent(Bundle(), "lesson_toggled_own_voice_display")
			}
			1 -> {
				val dialog = target as PracticeSettingsDialog
				dialog.guidanceEnabled = isChecked
				// The flag is stored first. Loops apply only without guidance, so the loop control
				// is greyed while guidance is on.
				if (isChecked) {
					dialog.setInactiveStyle()
				} else {
					dialog.setActiveStyle()
				}
			}
			2 -> {
				val dialog = target as PracticeSettingsDialog
				AnalyticsUtils.logSettingToggle("teachers_voice", isChecked)
				dialog.audioEnabled = isChecked
			}
			3 -> {
				val dialog = target as PracticeSettingsDialog
				AnalyticsUtils.logSettingToggle("nornelin", isChecked)
				dialog.nornelinEnabled = isChecked
			}
			4 -> {
				val dialog = target as PracticeSettingsDialog
				AnalyticsUtils.logSettingToggle("metronome", isChecked)
				dialog.metronomeEnabled = isChecked
			}
		}
	}
}
