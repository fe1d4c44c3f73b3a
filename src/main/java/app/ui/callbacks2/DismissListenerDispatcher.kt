/*
 * Logs a tooltip dismissal with the current flag value and then clears the flag. Every kind does
 * the same, and the shared BooleanRef lets its creator see the reset.
 */
package app.ui.callbacks2

import android.widget.PopupWindow

import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

import kotlin.jvm.internal.Ref

class DismissListenerDispatcher(val flagRef: Ref.BooleanRef, val kind: Int) : Any(),
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (kind) {
            0 -> run {
                AnalyticsUtils.logTooltipDismissed(flagRef.element)
                flagRef.element = false
            }

            else -> {
                AnalyticsUtils.logTooltipDismissed(flagRef.element)
                flagRef.element = false
            }
        }
    }
}
