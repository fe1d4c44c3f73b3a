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
                val activity = target as WeakReference<*>
                // The referent is cleared once the activity is collected, and the click is then
                // dropped.
                if (activity.get() != null)
                    // The request code comes back in the activity's permission result callback, so
                    // each code must stay distinct there.
                    ActivityCompat.requestPermissions(
                        activity.get()!! as Activity,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        4
                    )
            }
            1 -> {
                val activity = target as WeakReference<*>
                if (activity.get() != null)
                    ActivityCompat.requestPermissions(
                        activity.get()!! as Activity,
                        PermissionUtils.getRequiredPermissions(),
                        1
                    )
            }
            2 -> {
                val callback = target as WeakReference<*>
                if (callback.get() != null)
                    (callback.get()!! as RequestPermissionCallback).onDialogButtonClicked()
            }
        }
    }
}
