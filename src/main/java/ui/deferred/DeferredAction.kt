package ui.deferred

import androidx.core.content.res.ResourcesCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.ui.features.warmup.WarmUpPresenter
import java.util.function.IntConsumer

/**
 * Runnable whose [kind] selects the action run on [target] with [arg]:
 * side sheet settling, font failure callback, int consumer or the warm-up
 * countdown message.
 */
class DeferredAction(val arg: Int, val kind: Int, val target: Any) : Runnable {

    /**
     * Always builds kind 3, so run() takes the warm-up branch; the middle parameter is ignored.
     */
    constructor(presenter: WarmUpPresenter, unused: Int, arg: Int) : this(arg, 3, presenter)

    override fun run() {
        // Any kind other than 1 or 2 casts target to WarmUpPresenter, and a mismatched target
        // throws ClassCastException.
        when (kind) {
            1 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(arg)
            2 -> (target as IntConsumer).accept(arg)
            else -> (target as WarmUpPresenter).apply {
                // Throws NullPointerException if the view reference has been cleared, before any
                // message is built.
                viewRef.get()!!
                // A positive arg shows the time left; zero or negative shows the completed
                // message.
                if (arg > 0) viewRef.get()!!.showMessage(GarrotecApplication.instance!!.getString(R.string.vitals_time_left, arg))
                else viewRef.get()!!.showMessage(GarrotecApplication.instance!!.getString(R.string.vitals_time_left_completed))
            }
        }
    }

}
