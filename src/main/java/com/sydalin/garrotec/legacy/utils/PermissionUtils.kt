/*
 * Runs the app's runtime-permission flow for the microphone, the Bluetooth permission of the
 * running API level and the photo library. The audio request methods show a non-cancelable
 * rationale dialog before asking the system with request code 1; the photo-library request asks at
 * once with code 3. The screen's own onRequestPermissionsResult must hand the answer to one of the
 * result methods here. Each result method reacts only to the code it expects and turns the grant
 * array into calls on the PermissionUtilsContract callbacks. Dialog buttons reach the activity,
 * fragment and callback through weak references, so an open dialog does not hold them strongly.
 */
package com.sydalin.garrotec.legacy.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.R
import java.lang.ref.WeakReference

object PermissionUtils {

    /*
     * Check if audio permissions are granted
     * Android 12+ requires both RECORD_AUDIO and BLUETOOTH_CONNECT
     * Earlier versions need RECORD_AUDIO and BLUETOOTH
     */
    @JvmStatic
    fun hasAudioPermissions(context: Context): Boolean {
        // API 31 (VERSION_CODES.S) is the boundary. From API 31 up the check needs RECORD_AUDIO
        // and BLUETOOTH_CONNECT; below it, RECORD_AUDIO and BLUETOOTH. In both branches && stops
        // at the first permission not granted.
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
    @JvmStatic
    fun hasAllAudioPermissions(context: Activity): Boolean {
        // RECORD_AUDIO is checked here and again inside hasAudioPermissions, so the result equals
        // hasAudioPermissions(context). && skips the second call when the microphone is denied.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED && hasAudioPermissions(context)
    }

    /**
     * Builds a new array on each call. The system reports results in the order of the array it was
     * asked with, so for the code-1 requests made with this list, processResult walks RECORD_AUDIO
     * first, then the Bluetooth permission or permissions.
     */
    @JvmStatic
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

    /**
     * Request code of the photo-library request that requestAppPermissions makes.
     */
    private const val APP_PERMISSIONS_REQUEST = 3

    /**
     * For an activity that asked with code 1, which requestAudioPermissions,
     * showPermissionRationale and runWithRecordPermission use. The activity answers whether a
     * denied permission may still be explained.
     */
    @JvmStatic
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        activity: Activity
    ) {
        processResult(1, requestCode, permissions, grantResults, granted) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    /**
     * For a fragment that asked through requestPermissions(Fragment, ...).
     */
    @JvmStatic
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        fragment: Fragment
    ) {
        // The rationale question goes to the fragment, which answers it for its host activity; the
        // code and the rest of the handling are as in the activity form.
        processResult(1, requestCode, permissions, grantResults, granted) {
            fragment.shouldShowRequestPermissionRationale(it)
        }
    }

    /**
     * handlePermissionsResult and handleRequestPermissionsResult both forward to the activity form
     * of onRequestPermissionsResult, so both react to code 1 only.
     */
    @JvmStatic
    fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        activity: Activity
    ) = onRequestPermissionsResult(requestCode, permissions, grantResults, granted, activity)

    @JvmStatic
    fun handleRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        activity: Activity
    ) = onRequestPermissionsResult(requestCode, permissions, grantResults, granted, activity)

    /**
     * Result of requestAppPermissions, the photo-library permission.
     */
    @JvmStatic
    fun processPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        activity: Activity?
    ) {
        // Without an activity there is nothing to ask about the rationale, so a null activity gets
        // no callback at all.
        if (activity == null) return
        processResult(APP_PERMISSIONS_REQUEST, requestCode, permissions, grantResults, granted) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    /**
     * Walks grantResults in step with permissions and stops at the first entry that is not
     * granted. Example: RECORD_AUDIO granted, BLUETOOTH_CONNECT denied. At index 1 the flag turns
     * false; if the system would still show a rationale, the loop breaks and
     * onPermissionsGranted(false) follows, otherwise only onPermissionDenied runs. All granted
     * gives onPermissionsGranted(true). An empty grantResults, which the system delivers for an
     * interrupted request, gives onPermissionsGranted(false). A matching code gets exactly one of
     * the two callbacks.
     */
    private fun processResult(
        expectedCode: Int,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        granted: PermissionUtilsContract.ProcessPermissionsGranted,
        shouldShowRationale: (String) -> Boolean
    ) {
        // Only the expected request code is handled. Results for any other code produce no
        // callback.
        if (requestCode == expectedCode) {
            if (grantResults.isNotEmpty()) {
                var permissionGranted = true
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false
                        if (!shouldShowRationale(permissions[i])) {//never asked again is selected
                            granted.onPermissionDenied()
                            return
                        }
                        // break reports a partial denial as a plain false. Later entries are not
                        // looked at, so a permanently denied permission further along does not
                        // reach onPermissionDenied.
                        break
                    }
                }
                granted.onPermissionsGranted(permissionGranted)
            } else {
                granted.onPermissionsGranted(false)
            }
        }
    }

    /**
     * When anything is missing, showPermissionRationale is called exactly once. The loop calls it
     * and returns for the first permission with a rationale flag; when no permission has the flag,
     * the call after the loop makes the same call. When everything is already granted, the code-1
     * request goes out directly. The system reports it as granted without asking, and the answer
     * reaches the screen's onRequestPermissionsResult.
     */
    @JvmStatic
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

    /**
     * requestPermissions and checkPermissions are other names for requestAudioPermissions and
     * share all of its behaviour, including the request made when everything is already granted.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, listener: PermissionUtilsContract.RequestPermissionCallback) =
        requestAudioPermissions(activity, listener)

    @JvmStatic
    fun checkPermissions(activity: Activity, listener: PermissionUtilsContract.RequestPermissionCallback) =
        requestAudioPermissions(activity, listener)

    /**
     * As requestAudioPermissions, with the request made through the fragment so that its own
     * onRequestPermissionsResult gets the answer.
     */
    @JvmStatic
    fun requestPermissions(fragment: Fragment, listener: PermissionUtilsContract.RequestPermissionCallback) {
        // A fragment no longer attached to an activity has none; then nothing is shown or asked.
        val activity = fragment.activity ?: return
        if (!hasAllAudioPermissions(activity)) {
            val wrFragment = WeakReference(fragment)
            val wrCallback = WeakReference(listener)
            // Proceed sends the request through the fragment, so the answer comes to the
            // fragment's onRequestPermissionsResult, to be handed to the fragment form above. If
            // the fragment has been collected by then, nothing is asked.
            showRationaleDialog(
                activity,
                { _, _ -> wrFragment.get()?.requestPermissions(getRequiredPermissions(), 1) },
                { _, _ -> wrCallback.get()?.onRationaleDismissed() }
            )
        } else {
            fragment.requestPermissions(getRequiredPermissions(), 1)
        }
    }

    /**
     * Asks, through the fragment, for the photo library the profile picture is picked from; the
     * answer comes to processPermissionResult.
     */
    @JvmStatic
    fun requestAppPermissions(activity: Activity?, fragment: Fragment) {
        // A missing or finishing activity means no request. Beyond this check the activity is not
        // used; the request goes through the fragment.
        if (activity == null || activity.isFinishing) return
        // API 33 (TIRAMISU) and up ask for READ_MEDIA_IMAGES, earlier levels for
        // READ_EXTERNAL_STORAGE. Only one permission is asked, so processPermissionResult sees a
        // one-entry grantResults.
        val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Code 3 is the one processPermissionResult expects; the code-1 result methods ignore this
        // answer.
        fragment.requestPermissions(arrayOf(permission), APP_PERMISSIONS_REQUEST)
    }

    /**
     * Runs action at once when the microphone may be used; otherwise asks for it and runs nothing.
     */
    @JvmStatic
    fun runWithRecordPermission(activity: Activity, action: () -> Unit) {
        // Only the microphone is checked, not Bluetooth, so action can run while
        // hasAudioPermissions returns false.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            action()
        } else {
            // The request carries only RECORD_AUDIO under code 1, so the code-1 result methods get
            // a one-entry array for it. action is not kept, so the caller has to run it again once
            // the grant arrives.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
        }
    }

    fun showPermissionRationale(
        activity: Activity,
        callback: PermissionUtilsContract.RequestPermissionCallback
    ) {
        // The buttons hold weak references: proceed asks the activity for the permissions with
        // code 1, not now tells the callback.
        val wrActivity = WeakReference(activity)
        val wrCallback = WeakReference(callback)
        showRationaleDialog(
            activity,
            { _, _ ->
                wrActivity.get()?.let { ActivityCompat.requestPermissions(it, getRequiredPermissions(), 1) }
            },
            { _, _ -> wrCallback.get()?.onRationaleDismissed() }
        )
    }

    private fun showRationaleDialog(
        activity: Activity,
        onProceed: DialogInterface.OnClickListener,
        onNotNow: DialogInterface.OnClickListener
    ) {
        // The builder is made even for a finishing activity, but the dialog is created and shown
        // only while the activity is not finishing. Otherwise nothing appears and neither button
        // callback can run.
        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.permissions_microphone_and_bluetooth_connect_rationale)
            .setPositiveButton(activity.getString(R.string.proceed), onProceed) //this is positive button.
            .setNegativeButton(activity.getString(R.string.not_now), onNotNow)
        if (!activity.isFinishing) {
            builder.create().also {
                // show() comes before getButton because an AlertDialog creates its buttons when it
                // is first shown; before that getButton returns null. setCancelable(false) keeps
                // back presses and outside taps from closing the dialog.
                it.show()
                it.setCancelable(false)
                it.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setAllCaps(false) //Stop dialog button texts getting capitalized
                it.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setAllCaps(false) //Stop dialog button texts getting capitalized
            }
        }
    }

    /**
     * Default methods chain the callback names: onDialogButtonClicked calls onRationaleDismissed,
     * which calls onRecordPermissionDenied, an empty method. An implementer may override any link;
     * overriding a higher link cuts off the ones below it unless the override calls them.
     */
    object PermissionUtilsContract {
        interface RequestPermissionCallback {
            fun onRationaleDismissed() = onRecordPermissionDenied()

            // The name the rationale dialog's "not now" button calls it by.
            fun onDialogButtonClicked() = onRationaleDismissed()

            // The name the mentor recording screen implements.
            fun onRecordPermissionDenied() {}
        }

        /**
         * onPermissionsGranted passes its flag on to onStoragePermissionResult, and
         * onPermissionDenied calls showSettingsPermissionHint. Both ends do nothing by default, so
         * an implementer that overrides none of the four gets no reaction to a result.
         */
        interface ProcessPermissionsGranted {
            fun onPermissionsGranted(granted: Boolean) = onStoragePermissionResult(granted)
            fun onPermissionDenied() = showSettingsPermissionHint()

            // The names the mentor recording screen implements.
            fun onStoragePermissionResult(authorized: Boolean) {}
            fun showSettingsPermissionHint() {}
        }
    }
}
