/*
 * Shows the result of a data load on the range screen as one Runnable. The when takes the first
 * condition that holds, so the permission request comes before the offline popup, and the popup
 * comes before the error snackbar. If none of them holds, run does nothing.
 */
package dalteza

import android.widget.PopupWindow
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity

class DalteZaLoadResultTask(
    val permissionGranted: Boolean,
    val activity: DalteZaActivity,
    val connected: Boolean,
    val error: Exception?,
) : Runnable {
    override fun run() {
        when {
            permissionGranted -> PermissionUtils.requestAudioPermissions(activity, activity)
            !connected -> ViewUtils.showErrorToastWithAction(
                activity,
                activity.resources.getString(R.string.no_internet),
                object : ViewUtils.ErrorCallBack {
                    // Both callbacks are empty, so the popup only informs and its action changes
                    // nothing.
                    override fun onPopupShown(popup: PopupWindow) {}
                    override fun onPopupAction(popup: PopupWindow) {}
                }
            )
            error != null -> ViewUtils.showEmailUsSnackbar(
                activity.window.decorView,
                R.string.try_out_data_load_fail,
                "Onboarding load data" + error.message,
                activity
            )
        }
    }
}
