package ui.quizfinish

import android.os.SystemClock
import android.view.View
import com.sydalin.garrotec.legacy.quizzes.quizfinishscreen.QuizFinishFragment

/**
 * Click listener for [QuizFinishFragment]; [kind] selects which of the fragment's click
 * handlers runs. The last one is throttled using [lastClickTime] under [clockLock].
 */
class QuizFinishClickListener(
    val fragment: QuizFinishFragment,
    val kind: Int
) : View.OnClickListener {

    companion object {
        private const val CLICK_THROTTLE_DELAY = 300
        private val clockLock = Any()
        private var lastClickTime = 0L
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.onClickRedo()
            }
            1 -> {
                fragment.onClickContinue()
            }
            else -> {
                // The lock lives in the companion, so all instances share one read-compare-write
                // of lastClickTime.
                synchronized(clockLock) {
                    val now = SystemClock.uptimeMillis()
                    // Clicks at 1000 and 1250 ms give delay 250, at most 300, so the second is
                    // dropped. lastClickTime still moves, so steady rapid clicking stays
                    // suppressed.
                    val delay = now - lastClickTime
                    lastClickTime = now
                    if (delay <= CLICK_THROTTLE_DELAY)
                        return
                }
                fragment.onClickQuizClose()
            }
        }
    }
}
