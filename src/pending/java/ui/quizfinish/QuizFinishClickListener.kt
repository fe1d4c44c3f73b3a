package ui.quizfinish

import android.os.SystemClock
import android.view.View
import com.sydalin.garrotec.legacy.quizzes.quizfinishscreen.QuizFinishFragment

/**
 * Click listener for [QuizFinishFragment]; [kind] selects which
 * activity listener callback runs. The last one is throttled using
 * [QuizFinishFragment.lastClickTime] under [QuizFinishFragment.clockLock].
 */
class QuizFinishClickListener(
    val fragment: QuizFinishFragment,
    val kind: Int
) : View.OnClickListener {

    companion object {
        private const val CLICK_THROTTLE_DELAY = 300
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Throws if no listener is attached, unlike the throttled branch.
                fragment.activityListener!!.onPrimaryActionClick()
            }
            1 -> {
                fragment.activityListener!!.onSecondaryActionClick()
            }
            else -> {
                // The lock lives in the companion, so all instances share one read-compare-write
                // of lastClickTime.
                synchronized(QuizFinishFragment.clockLock) {
                    val now = SystemClock.uptimeMillis()
                    // Clicks at 1000 and 1250 ms give delay 250, at most 300, so the second is
                    // dropped. lastClickTime still moves, so steady rapid clicking stays
                    // suppressed.
                    val delay = now - fragment.lastClickTime
                    fragment.lastClickTime = now
                    if (delay <= CLICK_THROTTLE_DELAY)
                        return
                }
                fragment.activityListener?.onDebouncedActionClick()
            }
        }
    }
}
