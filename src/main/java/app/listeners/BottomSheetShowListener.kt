/*
 * Each time the practice settings sheet is shown, this listener stretches the sheet to full
 * height, sets its peek height, collapses it, and links its drag events to the dialog through a
 * callback.
 */
package app.listeners

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydalin.garrotec.legacy.dialogs.DialogBottomSheetCallback
import com.sydalin.garrotec.legacy.dialogs.PracticeSettingsDialog

class BottomSheetShowListener(
	val dialog: PracticeSettingsDialog,
) : DialogInterface.OnShowListener {
	override fun onShow(dialogInterface: DialogInterface) {
		val bottomSheetDialog = dialogInterface as BottomSheetDialog
		// The !! throws if the dialog's layout lacks Material's standard sheet container.
		val bottomSheet: View = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
		bottomSheet.isNestedScrollingEnabled = true
		bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
		// MATCH_PARENT is -1 rather than a pixel size, and BottomSheetBehavior reads a peek of -1
		// as its automatic peek height.
		BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.layoutParams.height)
		BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
		val behavior = BottomSheetBehavior.from(bottomSheet)
		val callback = DialogBottomSheetCallback(dialog)
		// A new callback is built on every show; the behavior adds it unless an equal one is
		// already registered.
		behavior.addBottomSheetCallback(callback)
	}
}
