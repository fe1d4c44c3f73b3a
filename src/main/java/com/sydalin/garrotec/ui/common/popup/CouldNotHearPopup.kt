/*
 * Full-screen popup over the practice screen offering retry, close, continue and a help view. The
 * constructors bind the supplied view, set the animation and send the three button clicks to
 * onClick, while the help view only logs. Close and retry report to the optional
 * PopupClickListener. Continue, when a CouldNotHearAction holder has been assigned, marks the
 * headphone check done, restarts the practice timer, zeroes the app's lesson count and resets
 * practice, then always closes the popup.
 */
package com.sydalin.garrotec.ui.common.popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.CouldNotHearLayoutBinding
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeFragment
import timber.log.Timber

class CouldNotHearPopup : PopupWindow, View.OnClickListener {
    /**
     * Must be assigned after construction for continue to reset practice; the activity reset is
     * this holder's activity, not the activity field.
     */
    var activityHolder: CouldNotHearAction? = null
    val fragmentManager: FragmentManager
    private var binding: CouldNotHearLayoutBinding

    /** The practice screen the popup shows over. */
    val activity: PracticeActivity

    /** Told when the user retries or closes the popup. */
    private var popupClickListener: PopupClickListener? = null

    fun setPopupClickListener(listener: PopupClickListener) {
        popupClickListener = listener
    }

    interface PopupClickListener {
        fun onRetryClicked()
        fun onCancelClicked()
    }

    /**
     * Uses the activity's own support fragment manager.
     */
    constructor(activity: PracticeActivity, view: View) : this(activity, view, activity.supportFragmentManager)

    /**
     * The popup fills its parent in both directions and is focusable, so it takes key and touch
     * input while open.
     */
    constructor(activityHolder: PracticeActivity, view: View, supportFragmentManager: FragmentManager) : super(
        view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
    ) {
        // The passed view must hold every view CouldNotHearLayoutBinding requires, since bind
        // looks them up by id.
        binding = CouldNotHearLayoutBinding.bind(getContentView())
        activity = activityHolder
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup
        fragmentManager = supportFragmentManager
        binding.tvContinue.setOnClickListener(this)
        binding.popupClose.setOnClickListener(this)
        binding.tvRetry.setOnClickListener(this)
        binding.helpAndSupportView.setOnClickListener { v: View? ->
            Timber.d("%s", "Help and support view clicked")
        }
    }

    override fun onClick(view: View) {
        // Retry closes the popup only once activityHolder or a click listener has been set;
        // otherwise it stays open.
        if (view.id == R.id.tvRetry) {
            popupClickListener?.onRetryClicked()
            if (activityHolder != null || popupClickListener != null) {
                dismiss()
            }
        } else if (view.id==R.id.popupClose){
            popupClickListener?.onCancelClicked()
            dismiss()
        }else if (view.id == R.id.tvContinue) {
            if (null != activityHolder) {
                val activity = activityHolder!!.activity
                activity
                    .setHeadphoneCheckDone(true)
                PracticeFragment.setTimerRunning(true)
                GarrotecApplication.lessonCount = 0
                activity.resetPractice()
            }
            dismiss()
        }
    }

    interface CouldNotHearAction {
        val activity: PracticeActivity
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
