/*
 * Handles taps inside the wrong-shruti popup. Two views just close it; a third stops practice,
 * opens the vocal range detector for a result and then closes it. The binding must be set before
 * any click, and practiceHost must be set for the taps that reach the practice activity.
 */
package com.sydalin.garrotec.ui.features.practice

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import com.sydalin.garrotec.databinding.WrongShrutiLayoutBinding
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity

/**
 * Popup window shown for a wrong shruti; it can open the vocal range detection.
 */
class WrongShrutiPopupwindow(width: Int, height: Int) : PopupWindow(width, height),
    View.OnClickListener {
    var binding: WrongShrutiLayoutBinding? = null
    var practiceHost: PracticeActivityWrongShrutiCallback? = null
    var fragmentManager: FragmentManager? = null
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
    override fun onClick(view: View) {
        val id = view.id
        val binding = binding!!
        // Without practiceHost, this tap leaves the popup open.
        if (id == binding.linearLayout2.id) {
            if (practiceHost != null) {
                dismiss()
            }
        } else if (id == binding.image.id) {
            dismiss()
        } else if (id == binding.linearLayout1.id) {
            if (practiceHost != null) {
                // Both flags are set on the activity before it stops practice and starts the
                // detector.
                practiceHost!!.activity.isWrongShrutiHandled = true
                practiceHost!!.activity.isDalteZaRequested = true
                practiceHost!!.activity.stopPractice()
                // The detector's result returns to the practice activity's onActivityResult with
                // request code 14.
                practiceHost!!.activity.startActivityForResult(
                    Intent(
                        practiceHost!!.activity,
                        DalteZaActivity::class.java
                    ), 14
                )
            }
            // The popup closes on this tap whether or not practiceHost is set.
            dismiss()
        }
    }
}
