package app.listeners2

import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import java.lang.ref.WeakReference

/**
 * One listener serves several dialogs. The type decides the action and what target must hold: a
 * WeakReference for 0 to 2; other types do nothing (Razorpay's own dialog listener is left to
 * Razorpay). A wrong pairing throws ClassCastException on click.
 */
class PermissionDialogListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val activityRef = target as WeakReference<*>
                // The referent is cleared once the activity is collected, and the click is then
                // dropped.
                if (activityRef.get() != null)
                    // The request code comes back in the activity's permission result callback, so
                    // each code must stay distinct there.
                    ActivityCompat.requestPermissions(
                        activityRef.get()!! as Activity,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        4
                    )
            }
            1 -> {
                val activityRef = target as WeakReference<*>
                if (activityRef.get() != null)
                    ActivityCompat.requestPermissions(
                        activityRef.get()!! as Activity,
                        PermissionUtils.getRequiredPermissions(),
                        1
                    )
            }
            2 -> {
                val callbackRef = target as WeakReference<*>
                if (callbackRef.get() != null)
                    (callbackRef.get()!! as RequestPermissionCallback).onDialogButtonClicked()
            }
        }
    }
}
