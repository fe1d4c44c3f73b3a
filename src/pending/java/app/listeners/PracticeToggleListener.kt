package app.listeners

import android.os.Bundle
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.sydalin.garrotec.legacy.dialogs.PracticeSettingsDialog
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

/**
 * The kind value picks which setting the toggle controls. Target must be a PracticeSettingsDialog
 * for kinds 0 to 4 and a Chip for any other kind.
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
				dialog.showOwnVoice = isChecked
				// This is logged as a plain event, not through logSettingToggle.
				AnalyticsUtils.logEvent(Bundle(), "lesson_toggled_own_voice_display")
			}
			1 -> {
				val dialog = target as PracticeSettingsDialog
				dialog.guidanceEnabled = isChecked
				// The flag is stored first, so it is already set when enableGuidance or
				// disableGuidance runs.
				if (isChecked) {
					dialog.enableGuidance()
				} else {
					dialog.disableGuidance()
				}
			}
			2 -> {
				val dialog = target as PracticeSettingsDialog
				AnalyticsUtils.logSettingToggle("teachers_voice", isChecked)
				dialog.teacherVoiceEnabled = isChecked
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
			else -> {
				// Forwards the change to both listeners held by the chip
				val chip = target as Chip
				chip.j?.onCheckedChanged(chip, isChecked)
				// The first listener gets the chip as its source, the second gets the button that
				// fired.
				chip.i?.onCheckedChanged(buttonView, isChecked)
			}
		}
	}
}
