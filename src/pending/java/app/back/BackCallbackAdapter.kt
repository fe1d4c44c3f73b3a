package app.back

import android.window.OnBackInvokedCallback
import com.google.android.material.motion.MaterialBackHandler

// app.back.BackCallbackAdapter
// kind selects how target is invoked when back is pressed.
class BackCallbackAdapter(
    val target: Any?,
    val kind: Int,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            // Only kind 0 accepts a null target; kinds 1 and 2 cast to a non-null function and
            // throw on null.
            0 -> ((target) as (() -> Unit)?)?.invoke()
            1 -> ((target) as () -> Unit).invoke()
            2 -> ((target) as () -> Unit).invoke()
            else -> ((target) as MaterialBackHandler).d()
        }
    }
}
