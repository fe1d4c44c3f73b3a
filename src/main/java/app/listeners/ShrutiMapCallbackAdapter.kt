package app.listeners

import android.widget.ArrayAdapter
import app.nornelin.SmartNornelinResultCallbacks
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.CourseDataRepository.GetShrutiMapCallback
import com.sydalin.garrotec.legacy.dialogs.PracticeSettingsDialog
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import timber.log.Timber

/**
 * The kind value picks the handler and fixes the type target must have. A mismatch throws
 * ClassCastException at the cast.
 */
class ShrutiMapCallbackAdapter(
	val target: Any,
	val kind: Int,
) : GetShrutiMapCallback {
	override fun onShrutiMapLoaded(
		shrutiMap: Map<String, Shruti>,
		exception: Exception?,
	) {
		when (kind) {
			0 -> {
				val dialog = target as PracticeSettingsDialog
				// When the load fails, or the sheet was closed before it ended, the dialog keeps its
				// previous list, map and selection.
				if (exception == null && dialog.activity != null && dialog.view != null) {
					val labels = ArrayList<String>(dialog.shrutiIds!!.size)
					dialog.shrutiMap = shrutiMap
					val count = dialog.shrutiIds!!.size
					// Keys missing from the map are dropped, so a label's position can differ from
					// its position in the original list.
					for (index in 0 until count) {
						if (shrutiMap.containsKey(dialog.shrutiIds!![index])) {
							labels.add(shrutiMap[dialog.shrutiIds!![index]]!!.label)
						}
					}
					// The selected shruti may be stored with "s" in place of "#"
					for (i in 0 until labels.size) {
						// A later match overwrites an earlier one. If nothing matches, the stored
						// position stays as it was.
						if (labels[i] == dialog.selectedShrutiId) {
							dialog.selectedShrutiIndex = i
						} else if (labels[i].replace("#", "s") == dialog.selectedShrutiId) {
							dialog.selectedShrutiIndex = i
						}
					}
					// From here on, shrutiIds holds display labels, not the keys looked up above.
					dialog.shrutiIds = labels
					val adapter = ArrayAdapter(dialog.activity!!, android.R.layout.simple_spinner_item, labels)
					dialog.binding.spinnerShruti.adapter = adapter
					dialog.binding.spinnerShruti.setSelection(dialog.selectedShrutiIndex)
					dialog.binding.spinnerShruti.onItemSelectedListener = dialog
				}
			}
			1 -> {
				val activity = target as SmartNornelinHomeActivity
				val savedRaaga =
					GarrotecApplication.sharedPreferences!!.getString("user_selected_raaga_for_smart_nornelin", null)
				// If there is no saved raaga and the tradition is neither of these two,
				// selectedScaleId is left unchanged.
				if (savedRaaga == null) {
					val traditionId = activity.targetTraditionId
					if (traditionId == "EzSnK71ZNL") {
						activity.selectedScaleId = "EzSnK71ZNL_Default"
					} else if (traditionId == "eNCeoaGeNs") {
						activity.selectedScaleId = "eNCeoaGeNs_Default"
					}
				} else {
					activity.selectedScaleId = savedRaaga
				}
				// This branch ignores shrutiMap and exception. If appDataRepository is null, no
				// fetch runs and the UI is not updated.
				if (activity.isNornelinEnabled) {
					activity.appDataRepository?.fetchScales(
						activity.targetTraditionId,
						SmartNornelinResultCallbacks(activity, 3),
						AppExecutors.getInstance().mainExecutor,
					)
				} else {
					activity.updatePitchRange()
					activity.startBackgroundTask()
				}

			}
			else -> {
				val callback = target as GetShrutiMapCallback
				Timber.d(
					"LESSON_PRE_LOAD_TIME :=> getShrutisMap AppDataRepoCallback: %s",
					System.currentTimeMillis(),
				)
				callback.onShrutiMapLoaded(shrutiMap, exception)
			}
		}
	}
}
