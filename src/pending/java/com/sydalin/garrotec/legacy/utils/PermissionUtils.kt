package com.sydalin.garrotec.legacy.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.listeners2.PermissionDialogListener
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity
import java.lang.ref.WeakReference

/**
 * Audio-recording permission helpers. requestAudioPermissions and onRequestPermissionsResult share
 * request code 1.
 */
object PermissionUtils {

    /*
     * Check if audio permissions are granted
     * Android 12+ requires both RECORD_AUDIO and BLUETOOTH_CONNECT
     * Earlier versions need RECORD_AUDIO and BLUETOOTH
     */
    fun hasAudioPermissions(context: Context): Boolean {
        // API 31 (S) made Bluetooth access the runtime permission BLUETOOTH_CONNECT. Before it,
        // BLUETOOTH is granted at install time when declared, so RECORD_AUDIO is the only real
        // prompt there.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12+ (API 31+): Check both RECORD_AUDIO and BLUETOOTH_CONNECT
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 11 and below: Check RECORD_AUDIO and BLUETOOTH
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /*
     * Checks RECORD_AUDIO together with the version-specific audio permissions
     */
    fun hasAllAudioPermissions(context: Activity): Boolean {
        // RECORD_AUDIO is checked here and again inside hasAudioPermissions. The result is true
        // only when every version-specific permission is granted as well.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED && hasAudioPermissions(context)
    }

    /**
     * The pre-31 list also includes BLUETOOTH_ADMIN, which hasAudioPermissions does not check.
     */
    fun getRequiredPermissions(): Array<String> {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12+ (API 31+)
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            // Android 11 and below
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        activity: PitchViewParentActivity
    ) {
        // Only request code 1 is handled. Results for any other code produce no callback.
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, and it is reported as not
            // granted.
            if (grantResults.isNotEmpty()) {
                var permissionGranted = true
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false
                        // shouldShowRequestPermissionRationale is false when the system will no
                        // longer prompt for this permission. In that case onPermissionDenied fires
                        // instead of onPermissionsGranted, and nothing else is reported.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {//never asked again is selected
                            granted.onPermissionDenied()
                            return
                        }
                        // Only the first denied permission is inspected. Later entries do not
                        // change the outcome.
                        break
                    }
                }
                granted.onPermissionsGranted(permissionGranted)
            } else {
                granted.onPermissionsGranted(false)
            }
        }
    }

    fun requestAudioPermissions(
        activity: Activity,
        listener: PermissionUtilsContract.RequestPermissionCallback
    ) {
        if (!hasAllAudioPermissions(activity)) {
            val permissionsWithRationale = getRequiredPermissions()
            for (permission in permissionsWithRationale) {
                // Check if user declined the permission
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    showPermissionRationale(activity, listener)
                    return
                }
            }
            showPermissionRationale(activity, listener)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                getRequiredPermissions(),
                1
            )
        }
    }

    fun showPermissionRationale(
        activity: Activity,
        callback: PermissionUtilsContract.RequestPermissionCallback
    ) {
        // The listeners get weak references. The positive button is wired to the activity with
        // code 1, the negative one to the callback with code 2.
        val wrActivity = WeakReference(activity)
        val wrCallback = WeakReference(callback)
        // Non-null here because the activity parameter still holds a strong reference.
        val context = wrActivity.get()!!
        val builder = AlertDialog.Builder(context)
            .setMessage(R.string.permissions_microphone_and_bluetooth_connect_rationale)
            .setPositiveButton(activity.getString(R.string.proceed),  //this is positive button.
                PermissionDialogListener(
                    wrActivity,
                    1
                )
            )
            .setNegativeButton(activity.getString(R.string.not_now),
                PermissionDialogListener(
                    wrCallback,
                    2
                )
            )
        // No dialog is built or shown once the activity is finishing.
        if (wrActivity.get() != null && !activity.isFinishing) {
            builder.create().also {
                it.show()
                // Not cancelable, so back press and outside taps cannot close it and one of the
                // two buttons must be chosen.
                it.setCancelable(false)
                // AlertDialog.getButton returns null until the dialog has been shown, so these
                // calls must stay after show().
                it.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setAllCaps(false) //Stop dialog button texts getting capitalized
                it.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setAllCaps(false) //Stop dialog button texts getting capitalized
            }
        }
    }

    object PermissionUtilsContract {
        interface RequestPermissionCallback {
            fun onRationaleDismissed()
        }

        /**
         * onPermissionDenied covers a denial the system will not prompt for again.
         * onPermissionsGranted(false) covers every other refusal.
         */
        interface ProcessPermissionsGranted {
            fun onPermissionsGranted(granted: Boolean)
            fun onPermissionDenied()
        }
    }
}
