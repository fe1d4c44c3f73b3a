/*
 * Gives the screens one place for transient UI: dp-to-pixel conversions, snackbars, popup toasts
 * for warnings, errors and successes, progress and message dialogs, keyboard and settings
 * shortcuts, and cover-art loading. Most public methods are other names forwarding to a few
 * implementations, so changing showWarningToast, showErrorToast, showErrorToastWithAction,
 * showSuccessToast, showEmailUsToast or showEmailUsSnackbar changes every name reaching it. The
 * popup toasts are placed through toastOffset, which may fill the dpi cache in
 * GarrotecApplication. They share toastShown with onToastDismissed, so the dismissal event tells
 * whether a close button was used. Progress dialogs live in one tag-keyed map.
 */
package com.sydalin.garrotec.legacy.utils

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.ui.common.uihelpers.GlidePreloadModelProvider
import timber.log.Timber
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URLEncoder

object ViewUtils {
    /**
     * A toast's close button sets this to true just before that toast closes; onToastDismissed
     * reads it for analytics and resets it. It is one flag shared by every toast, so the last
     * button press before a dismissal is what gets logged.
     */
    var toastShown = false
    var toastDismissing = false

    /**
     * Progress dialogs on screen, by the tag they were shown with.
     */
    private val progressDialogs = HashMap<String, Dialog>()

    /**
     * Uses the physical horizontal dpi against the 160 dpi baseline and rounds. With xdpi 320, 10
     * dp gives 20 px; with xdpi 403.4, 10 dp gives 25.2, rounded to 25 px. Physical dpi can differ
     * from the logical density that dipToPixels uses, so the two can return different sizes for
     * the same dp.
     */
    @JvmStatic
    fun scaleDpToPx(dp: Int, context: Context): Int {
        val dpi = context.resources.displayMetrics.xdpi
        val dpiScale = dpi / DisplayMetrics.DENSITY_DEFAULT
        return Math.round(dp * dpiScale)
    }

    /**
     * The same dpi-based conversion under the name the pitch views use.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = scaleDpToPx(dp, context)

    /**
     * Converts with the logical density and truncates toward zero. At density 2.75, 5 dp is 13.75
     * px and becomes 13.
     */
    @JvmStatic
    fun dipToPixels(dipValue: Int, context: Context): Int {
        val metrics = context.resources.displayMetrics
        val pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue.toFloat(), metrics)
        return pxValue.toInt()
    }

    /**
     * Stores ydpi and xdpi, truncated to Int, in the GarrotecApplication fields the toast methods
     * read. The toasts treat currentExerciseId == -1 as not yet filled.
     */
    @JvmStatic
    fun cacheScreenDimensions(activity: Activity) {
        val metrics = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        display.getMetrics(metrics)
        // A screen with ydpi 400.0 stores 400 here, which toastOffset later turns into an offset
        // of 720 px below centre.
        GarrotecApplication.currentExerciseId = metrics.ydpi.toInt()
        GarrotecApplication.currentLessonId = metrics.xdpi.toInt()
        Timber.d("DEVICE_SCREEN :=> deviceScreenHeightLandscape: %s", metrics.ydpi.toInt())
        Timber.d("DEVICE_SCREEN :=> deviceScreenWidthLandscape: %s", metrics.xdpi.toInt())
    }

    /**
     * Stores the screen size in pixels in GarrotecApplication.screenWidth and screenHeight, which
     * the tooltips place themselves by.
     */
    @JvmStatic
    fun initScreenSize(activity: Activity?) {
        // A null activity leaves both fields as they were.
        if (activity == null) return
        val metrics = activity.resources.displayMetrics
        GarrotecApplication.screenWidth = metrics.widthPixels
        GarrotecApplication.screenHeight = metrics.heightPixels
    }

    /**
     * A null context, or any null along the chain, gives 0 instead of an exception.
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /**
     * Vertical offset of a toast below the centre: the given dp, or 1.8 × the cached ydpi when
     * none is given (-1).
     */
    private fun toastOffset(activity: Activity, yOffsetDp: Int): Int {
        // A non-negative offset is taken as dp and converted by density. 0 puts the toast at the
        // centre; 20 dp at density 3 puts it 60 px below. Any negative value, -1 in the callers
        // here, picks the dpi-based offset.
        if (yOffsetDp >= 0) return dipToPixels(yOffsetDp, activity)
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        // A cached ydpi of 420 gives 756 px below centre. The offset grows with the screen's
        // physical dpi, not with its pixel height.
        return (GarrotecApplication.currentExerciseId * 1.8).toInt()
    }

    /**
     * A toast closed by its button sets toastShown first, so the dismissal is reported as closed
     * by the button.
     */
    private fun onToastDismissed() {
        // Every toast's dismiss listener calls this, whether the popup closed by its button, its
        // timer or its callback.
        AnalyticsUtils.logTooltipDismissed(toastShown)
        toastShown = false
    }

    @JvmStatic
    @JvmOverloads
    fun showRetrySnackbar(view: View?, message: String?, retryAction: String?, callback: SnackBarRetryCallback? = null) {
        // A null view or message throws NullPointerException from !!. The action dismisses the
        // snackbar before calling the callback. With LENGTH_INDEFINITE the snackbar stays until
        // something dismisses it.
        val se = Snackbar.make(view!!, message!!, Snackbar.LENGTH_INDEFINITE)
        se.setAction(retryAction) {
            se.dismiss()
            callback?.onRetryClicked()
        }
        se.show()
    }

    /**
     * A snackbar whose action runs onAction.
     */
    @JvmStatic
    fun showSnackbarWithAction(view: View?, message: String?, actionText: String?, duration: Int, onAction: () -> Unit) {
        // Here a null view or message returns quietly. duration goes straight to Snackbar, so it
        // may be a LENGTH_ constant or a time in milliseconds.
        if (view == null || message == null) return
        val se = Snackbar.make(view, message, duration)
        se.setAction(actionText) { onAction() }
        se.show()
    }

    /**
     * The -1 offset selects the dpi-based placement in toastOffset.
     */
    @JvmStatic
    fun showEmailUsToast(activity: Activity?, message: String?, back: EmailUsPopupToastWarningCallBack) =
        showEmailUsToast(activity, message, -1, back)

    @JvmStatic
    fun showEmailUsToast(activity: Activity?, message: String?, yOffsetDp: Int, back: EmailUsPopupToastWarningCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        // The offset is worked out before the try, so an exception from cacheScreenDimensions is
        // not caught here.
        val yPos = toastOffset(activity, yOffsetDp)
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_warning, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)!!
            textView.text = message
            val closeButton = layout.findViewById<ImageView>(R.id.ivWarning)!!
            // The constructor's focusable=true is switched off before showing, so the screen
            // behind keeps key focus. With outside touches off as well, taps outside do not close
            // the popup.
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.isOutsideTouchable = false
            popup.isFocusable = false
            popup.isTouchable = true
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos)
            // onPopupShown runs once the popup is on screen and also gets the close icon, before
            // any click can reach the icon.
            back.onPopupShown(popup, closeButton)
            // The close icon does not dismiss the popup. It sets toastShown and leaves dismissal
            // to onPopupDismissed, so an implementation that never calls popup.dismiss() leaves
            // the toast open.
            closeButton.setOnClickListener {
                toastShown = true
                back.onPopupDismissed(popup)
            }
            popup.setOnDismissListener { onToastDismissed() }
            // Analytics records the toast only when every step above succeeded. An exception from
            // inflating or finding views skips the record and is printed instead.
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * The email-us toast under the names the other screens use
     */
    @JvmStatic
    fun showEmailUsPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: EmailUsPopupToastWarningCallBack) =
        showEmailUsToast(activity, message, yOffsetDp, back)

    /**
     * showEmailUsPopupToastWarning, showRetryWarningPopup and the showWarningPopup overload below
     * all forward to showEmailUsToast and take its callback type. The showWarningPopup overloads
     * of the warning toast take WarningCallBack instead.
     */
    @JvmStatic
    fun showEmailUsPopupToastWarning(activity: Activity?, message: String?, yOffsetDp: Int, back: EmailUsPopupToastWarningCallBack) =
        showEmailUsToast(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showRetryWarningPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: EmailUsPopupToastWarningCallBack) =
        showEmailUsToast(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showWarningPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: EmailUsPopupToastWarningCallBack) =
        showEmailUsToast(activity, message, yOffsetDp, back)

    /**
     * The action emails support, with message as the subject.
     */
    @JvmStatic
    fun showEmailUsSnackbar(view: View, messageRes: Int, message: String?, activity: Activity) =
        showEmailUsSnackbar(view, messageRes, Snackbar.LENGTH_INDEFINITE, message, activity)

    /**
     * messageRes supplies the visible text and message goes to the feedback email. The action
     * dismisses the snackbar, then sends the email only if the activity is still reachable through
     * the weak reference.
     */
    @JvmStatic
    fun showEmailUsSnackbar(view: View, messageRes: Int, duration: Int, message: String?, activity: Activity) {
        val snackbar = Snackbar.make(view, view.resources.getText(messageRes), duration)
        // Set an action on it, and a handler
        val wrActivity = WeakReference(activity)
        snackbar.setAction(snackbar.context.getText(R.string.snackbar_email_us)) {
            snackbar.dismiss()
            wrActivity.get()?.let { Utils.sendFeedbackEmail(it, message) }
        }
        snackbar.show()
    }

    /**
     * showErrorSnackbar and showActionSnackbar are other names for the email-us snackbar and carry
     * its email action.
     */
    @JvmStatic
    fun showErrorSnackbar(view: View, messageRes: Int, message: String?, activity: Activity) =
        showEmailUsSnackbar(view, messageRes, Snackbar.LENGTH_INDEFINITE, message, activity)

    @JvmStatic
    fun showErrorSnackbar(view: View, messageRes: Int, duration: Int, message: String?, activity: Activity) =
        showEmailUsSnackbar(view, messageRes, duration, message, activity)

    @JvmStatic
    fun showActionSnackbar(view: View, messageRes: Int, duration: Int, message: String?, activity: Activity) =
        showEmailUsSnackbar(view, messageRes, duration, message, activity)

    @JvmStatic
    fun showLongSnackbar(messageRes: Int, view: View) {
        val resources = view.context.resources
        val msg = resources.getString(messageRes)
        // 5000 is passed as a duration in milliseconds, so the snackbar stays about five seconds
        // unless OK is pressed.
        showSnackbar(view, msg, 5000)
    }

    @JvmStatic
    fun showSnackbar(messageRes: Int, view: View) = showLongSnackbar(messageRes, view)

    /**
     * A null view returns before the string lookup; the view's own resources resolve the text.
     */
    @JvmStatic
    fun showSnackbar(view: View?, messageRes: Int, snackbarDuration: Int) {
        if (view == null) return
        showSnackbar(view, view.resources.getString(messageRes), snackbarDuration)
    }

    @JvmStatic
    fun showSnackbar(view: View?, message: String?, snackbarDuration: Int) {
        // Unlike the resource overload, a null view or message throws NullPointerException from
        // !!. The OK action only dismisses.
        val se = Snackbar.make(view!!, message!!, snackbarDuration)
        // Set an action on it, and a handler
        se.setAction(se.context.getText(R.string.snackbar_okay)) { se.dismiss() }
        se.show()
    }

    @JvmStatic
    fun showSnackbarMessage(view: View?, message: String?, snackbarDuration: Int) = showSnackbar(view, message, snackbarDuration)

    /**
     * The defaults give the dpi-based offset, no callback and no write-to-us button.
     */
    @JvmStatic
    @JvmOverloads
    fun showWarningToast(activity: Activity?, message: String?, yOffsetDp: Int = -1, back: WarningCallBack? = null, showWriteToUs: Boolean = false) {
        if (activity == null) return
        if (activity.isFinishing) return
        val yPos = toastOffset(activity, yOffsetDp)
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_warning, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)!!
            textView.text = message
            val width = activity.resources.displayMetrics.widthPixels
            // Text is capped at three quarters of the screen width: 810 px on a 1080 px screen.
            // The integer division truncates.
            textView.maxWidth = (activity.resources.displayMetrics.widthPixels * 3) / 4
            val writeToUsButton = layout.findViewById<Button>(R.id.bWriteToUs)!!
            writeToUsButton.visibility = if (showWriteToUs) View.VISIBLE else View.GONE
            val closeButton = layout.findViewById<ImageView>(R.id.ivWarning)!!
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            // The layout is measured at its natural size so the popup can take that width, capped
            // at the screen width. On a 1080 px screen a 900 px measure stays 900, and a 1200 px
            // one becomes 1080.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popup.width = Math.min(layout.measuredWidth.toDouble(), width.toDouble()).toInt()
            popup.isOutsideTouchable = false
            popup.isFocusable = false
            popup.isTouchable = true
            // The activity's content view serves as the anchor when present, else the layout.
            // showAtLocation needs the anchor only for its window; the position comes from the
            // gravity and offset.
            val contentView = activity.findViewById<View>(android.R.id.content)
            popup.showAtLocation(contentView ?: layout,
                Gravity.CENTER,
                0, yPos
            )
            // With a callback, the close icon hands over to onPopupAction and the callback decides
            // whether to dismiss. Without one, the icon dismisses the popup itself.
            if (back != null) {
                back.onPopupShown(popup, closeButton)
                closeButton.setOnClickListener {
                    toastShown = true
                    back.onPopupAction(popup)
                }
            } else {
                closeButton.setOnClickListener {
                    toastShown = true
                    popup.dismiss()
                }
            }
            // Without a callback the write-to-us button does nothing. A WarningCallBack that keeps
            // the default onReport dismisses the popup.
            writeToUsButton.setOnClickListener { back?.onReport(popup) }
            popup.setOnDismissListener { onToastDismissed() }
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For Java callers that have only a callback: offset -1 and no write-to-us button.
     */
    @JvmStatic
    fun showWarningToast(activity: Activity?, message: String?, back: WarningCallBack) =
        showWarningToast(activity, message, -1, back, false)

    /*
     * The warning toast under the names the other screens use
     */
    @JvmStatic
    @JvmOverloads
    fun showWarning(activity: Activity?, message: String?, yOffsetDp: Int, back: WarningCallBack? = null, showWriteToUs: Boolean = false) =
        showWarningToast(activity, message, yOffsetDp, back, showWriteToUs)

    @JvmStatic
    fun showWarningMessage(activity: Activity?, message: String?, yOffsetDp: Int, back: WarningCallBack?, showWriteToUs: Boolean) =
        showWarningToast(activity, message, yOffsetDp, back, showWriteToUs)

    @JvmStatic
    fun showWarningWithCallback(activity: Activity?, message: String?, yOffsetDp: Int, back: WarningCallBack?) =
        showWarningToast(activity, message, yOffsetDp, back, false)

    /**
     * These overloads are told apart from the email-us showWarningPopup by the WarningCallBack
     * type. The next overload takes no offset and passes -1.
     */
    @JvmStatic
    @JvmOverloads
    fun showWarningPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: WarningCallBack?, showWriteToUs: Boolean = false) =
        showWarningToast(activity, message, yOffsetDp, back, showWriteToUs)

    @JvmStatic
    fun showWarningPopup(activity: Activity?, message: String?, back: WarningCallBack?, showWriteToUs: Boolean) =
        showWarningToast(activity, message, -1, back, showWriteToUs)

    /**
     * A plain error toast with a close button and no callback. Unlike the warning toast, it is
     * anchored on its own layout and lets outside touches reach it.
     */
    @JvmStatic
    @JvmOverloads
    fun showErrorToast(activity: Activity?, message: String?, yOffsetDp: Int = -1) {
        if (activity == null) return
        if (activity.isFinishing) return
        val yPos = toastOffset(activity, yOffsetDp)
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_error, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)!!
            textView.text = message
            val closeButton = layout.findViewById<ImageView>(R.id.ivClose)!!
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos)
            popup.isTouchable = true
            popup.isOutsideTouchable = true
            // The close button dismisses the popup directly, so the dismiss listener logs the
            // toast as closed by the button.
            closeButton.setOnClickListener {
                toastShown = true
                popup.dismiss()
            }
            popup.setOnDismissListener { onToastDismissed() }
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * The error toast under the names the other screens use
     */
    @JvmStatic
    fun showError(activity: Activity?, message: String?, yOffsetDp: Int) = showErrorToast(activity, message, yOffsetDp)

    @JvmStatic
    fun showErrorPopup(activity: Activity?, message: String?, yOffsetDp: Int) = showErrorToast(activity, message, yOffsetDp)

    /**
     * Offset -1 selects the dpi-based placement.
     */
    @JvmStatic
    fun showErrorToastWithAction(activity: Activity?, message: String?, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, -1, back)

    /**
     * Without a callback there is no action to offer: the plain error toast.
     */
    @JvmStatic
    fun showErrorToastWithAction(activity: Activity?, message: String?) = showErrorToast(activity, message)

    /**
     * Works like the warning toast with a callback, except that closing is also reported. After
     * onToastDismissed, the dismiss listener calls onCancelClick, which by default goes to
     * onDismissAction.
     */
    @JvmStatic
    fun showErrorToastWithAction(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        val yPos = toastOffset(activity, yOffsetDp)
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_error_with_action, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)!!
            textView.text = message
            val closeButton = layout.findViewById<ImageView>(R.id.ivClose)!!
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.isOutsideTouchable = false
            popup.isFocusable = false
            popup.isTouchable = true
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos)
            // onPopupShown gets only the popup; this layout's close icon is not passed on.
            back.onPopupShown(popup)
            // The close icon only reports the action. Dismissal, and onCancelClick with it,
            // follows when the callback calls popup.dismiss().
            closeButton.setOnClickListener {
                toastShown = true
                back.onPopupAction(popup)
            }
            // This runs on every dismissal, including one the callback makes from onPopupAction.
            // An implementation of both therefore hears of a button close twice: once as the
            // action, once as the cancel.
            popup.setOnDismissListener { onToastDismissed(); back.onCancelClick(popup) }
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * The error toast with an action under the names the other screens use
     */
    @JvmStatic
    fun showErrorToast(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showErrorPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    /**
     * The retry-named forms, and showMessage with an ErrorCallBack, reach showErrorToastWithAction
     * with the same arguments. The retry is whatever the callback does in onPopupAction.
     * showMessage without a callback gets the timed toast further down.
     */
    @JvmStatic
    fun showErrorToastWithRetry(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showErrorWithRetry(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showRetryErrorPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showRetryPopup(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    @JvmStatic
    fun showMessage(activity: Activity?, message: String?, yOffsetDp: Int, back: ErrorCallBack) =
        showErrorToastWithAction(activity, message, yOffsetDp, back)

    /**
     * An error toast with no close icon: a tap anywhere on its body calls onPopupAction.
     */
    @JvmStatic
    fun showErrorToastWithHelp(activity: Activity?, message: String?, back: ErrorCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        // The dpi cache is filled when empty, as toastOffset does, but this popup does not read
        // it. It sits a fixed 400 px below centre on every screen.
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_error_with_help_support, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)!!
            textView.text = message
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            // Unlike the other toasts, this popup is focusable and lets outside touches reach it,
            // so it takes key input while shown.
            popup.isOutsideTouchable = true
            popup.isFocusable = true
            popup.isTouchable = true
            popup.showAtLocation(layout, Gravity.CENTER, 0, 400)
            back.onPopupShown(popup)
            layout.setOnClickListener { back.onPopupAction(popup) }
            // Nothing here sets toastShown, so a dismissal is logged with whatever value the flag
            // holds, normally false.
            popup.setOnDismissListener { onToastDismissed() }
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A toast that closes itself about two seconds after showing. It has no close button, so its
     * dismissal is logged with toastShown as it stands, normally false.
     */
    @JvmStatic
    @JvmOverloads
    fun showSuccessToast(activity: Activity?, message: String?, yOffsetDp: Int = -1) {
        if (activity == null) return
        if (activity.isFinishing) return
        val yPos = toastOffset(activity, yOffsetDp)
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_success, activity.findViewById(R.id.custom_toast_msg))
            val popupText = layout.findViewById<TextView>(R.id.text)!!
            popupText.text = message
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos) //Sets y offset based on screen size

            // Showing popup for fixed time
            popup.isTouchable = true
            popup.isOutsideTouchable = true
            // Two-step timer. The first run, posted immediately, sets its flag and re-posts
            // itself 2000 ms later. The second run dismisses the popup and clears the flag.
            val handler = Handler(Looper.getMainLooper())
            // The flag belongs to this toast's runnable alone, so each toast keeps its own timing.
            handler.post(object : Runnable {
                private var dismissing = false

                override fun run() {
                    try {
                        if (!dismissing) {
                            dismissing = true
                            handler.postDelayed(this, 2000L)
                        } else {
                            // Dismissal fires the listener set below, which logs the toast. If the
                            // popup is already closed, dismiss() on it does nothing.
                            popup.dismiss()
                            handler.removeCallbacks(this)
                            dismissing = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            popup.setOnDismissListener { onToastDismissed() }
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /*
     * Messages that need no answer show as the timed toast, under the names the other screens use
     */
    @JvmStatic
    fun showSuccess(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    fun showSuccessMessage(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    @JvmOverloads
    fun showToast(activity: Activity?, message: String?, yOffsetDp: Int = -1) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    @JvmOverloads
    fun showMessage(activity: Activity?, message: String?, yOffsetDp: Int = -1) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    fun showMessagePopup(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    /**
     * The info, timed and message names also reach this self-closing toast. None of them takes a
     * callback.
     */
    @JvmStatic
    fun showInfoMessage(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    fun showInfoPopup(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    fun showTimedToast(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    @JvmStatic
    fun showToastMessage(activity: Activity?, message: String?, yOffsetDp: Int) = showSuccessToast(activity, message, yOffsetDp)

    /**
     * Tells the user, on the text field, why the network check failed.
     */
    @JvmStatic
    fun showInternetStatus(editText: EditText?, status: Constants.DOWNLOAD_STATUS?) {
        // A null field is skipped. Setting error shows the message on the field together with its
        // error icon.
        if (editText == null) return
        editText.error = networkStatusMessage(editText.context, status)
    }

    /**
     * Tells the user, in a snackbar on the given view, why the network check failed.
     */
    @JvmStatic
    fun showNetworkStatus(view: TextView?, status: Constants.DOWNLOAD_STATUS?) {
        if (view == null) return
        // The snackbar is anchored on the text view; Snackbar finds a parent to show in starting
        // from it.
        Snackbar.make(view, networkStatusMessage(view.context, status), Snackbar.LENGTH_LONG).show()
    }

    private fun networkStatusMessage(context: Context, status: Constants.DOWNLOAD_STATUS?): String {
        // NO_NETWORK_CONNECTION and NO_INTERNET map to the no-internet text. Any other status,
        // null included, maps to the technical-error text.
        return when (status) {
            Constants.DOWNLOAD_STATUS.NO_NETWORK_CONNECTION, Constants.DOWNLOAD_STATUS.NO_INTERNET ->
                context.getString(R.string.no_internet)
            else -> context.getString(R.string.technical_error)
        }
    }

    /**
     * Sorts an exception for the user: network failures, and the retry helper's own messages
     * that are meant for the user, come as info (the caller offers a retry); any other failure
     * comes as an error.
     */
    @JvmStatic
    fun handleException(exception: Exception, callback: ExceptionMessageCallBack) {
        val message = exception.message
        // Two cases count as info: any IOException, and an instance of exactly Exception (no
        // subclass) that has a message. Examples: SocketTimeoutException without a message gives
        // onInfoMessage with the fallback text. Exception("Server busy") gives
        // onInfoMessage("Server busy"). IllegalStateException("bad state") gives
        // onErrorMessage("bad state"). Exception() with no message gives
        // onErrorMessage("java.lang.Exception").
        if (exception is IOException || (exception.javaClass == Exception::class.java && message != null)) {
            // The fallback text can only come from an IOException without a message, because the
            // other info case requires one.
            callback.onInfoMessage(message ?: "Please check your internet connection and try again.")
        } else {
            callback.onErrorMessage(message ?: exception.toString())
        }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        // The focused view is preferred; with none, the content view serves, since any view in the
        // window carries its token. With neither, nothing happens.
        val view = activity.currentFocus ?: activity.findViewById(android.R.id.content) ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The keyboard is put away while the login runs.
     */
    @JvmStatic
    fun onLoginStarted(activity: Activity?) = hideKeyboard(activity)

    /**
     * Opens this app's page in the system settings, where permissions are changed.
     */
    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        if (activity == null) return
        // The uri has the form package:<this app's package name>, which tells the details screen
        // which app to open. FLAG_ACTIVITY_NEW_TASK starts Settings in its own task.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * True when the screen's holder view is there to put content into.
     */
    @JvmStatic
    fun checkRootView(context: Context?, view: ViewGroup?): Boolean = context != null && view != null

    /**
     * checkRootView does null checks only, so a non-null view that is detached or empty still
     * gives true.
     */
    @JvmStatic
    fun isLayoutAvailable(context: Context?, view: ViewGroup?): Boolean = checkRootView(context, view)

    /**
     * Full-screen popups take the keys and touches while shown; the transparent background lets
     * back close them.
     */
    @JvmStatic
    fun preparePopup(popup: PopupWindow?) {
        // Focusable with outside touches off: the popup takes the key events, and a touch outside
        // does not close it.
        if (popup == null) return
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isFocusable = true
        popup.isOutsideTouchable = false
        popup.isTouchable = true
    }

    @JvmStatic
    fun preparePopupWindow(popup: PopupWindow?) = preparePopup(popup)

    @JvmStatic
    fun showProgressDialog(activity: Activity?, tag: String) {
        if (activity == null || activity.isFinishing) return
        // Any dialog already kept under this tag is dismissed first, so the map holds at most the
        // newest dialog per tag.
        dismissProgressDialog(activity, tag)
        val dialog = ProgressDialog(activity)
        // Not cancelable: back presses and outside taps leave it up. dismissProgressDialog with
        // the same tag closes it.
        dialog.setCancelable(false)
        dialog.show()
        // The map holds the dialog, and through it its activity, until dismissProgressDialog
        // removes the entry.
        progressDialogs[tag] = dialog
    }

    @JvmStatic
    fun dismissProgressDialog(activity: Activity?, tag: String) {
        // An unknown tag does nothing. The entry is removed before the isShowing check, so a
        // dialog already closed some other way is forgotten too.
        val dialog = progressDialogs.remove(tag) ?: return
        if (dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: IllegalArgumentException) {
                // The window has gone with its activity.
                Timber.d(e)
            }
        }
    }

    /**
     * Replaces the progress dialog shown under tag with the message.
     */
    @JvmStatic
    fun showMessageDialog(activity: Activity?, message: String?, tag: String) {
        // Works when no progress dialog is kept under tag. The message dialog then appears with an
        // OK that does nothing further.
        dismissProgressDialog(activity, tag)
        showMessageDialog(activity, message) {}
    }

    @JvmStatic
    fun showMessageDialog(activity: Activity?, message: String?, onOk: () -> Unit) {
        // Not cancelable, so the OK button closes it; AlertDialog closes itself on a button click,
        // and onOk runs at that point.
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.snackbar_okay) { _, _ -> onOk() }
            .show()
    }

    @JvmStatic
    fun showRetryDialog(activity: Activity?, message: String?, onRetry: () -> Unit) {
        if (activity == null || activity.isFinishing) return
        // Retry runs onRetry and Cancel finishes the activity. setCancelable(false) keeps back
        // presses and outside taps from closing the dialog.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.snackbar_retry) { _, _ -> onRetry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> activity.finish() }
            .show()
    }

    /**
     * The cover art of a course.
     */
    @JvmStatic
    fun loadCourseImage(imageView: ImageView?, course: GlidePreloadModelProvider.GlidePreloadable?) {
        // A null view or course loads nothing. The address comes from the model's getGlideUrl.
        if (imageView == null || course == null) return
        loadCover(imageView, course.getGlideUrl())
    }

    /**
     * The cover art of the course with this id, from the address the course model builds.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView?, courseId: String?) {
        if (imageView == null || courseId == null) return
        // courseId is URL-encoded as form data, so "a b/c" becomes "a+b%2Fc" and stays a single
        // path segment. A null id loads nothing.
        loadCover(imageView, "https://cdn.example/cover-arts/" + URLEncoder.encode(courseId, "utf-8") + "/cover-art.webp")
    }

    private fun loadCover(imageView: ImageView, url: String?) {
        // The request follows the lifecycle of the view's context. The placeholder shows until the
        // image arrives.
        Glide.with(imageView.context).load(url)
            .placeholder(R.drawable.default_garrotec_placeholder)
            .into(imageView)
    }

    /**
     * showEmailUsToast calls onPopupShown right after showing and onPopupDismissed from the close
     * icon. The popup closes only if onPopupDismissed dismisses it.
     */
    interface EmailUsPopupToastWarningCallBack {
        fun onPopupShown(popup: PopupWindow, warningIcon: ImageView)
        fun onPopupDismissed(popup: PopupWindow)
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda for the retry click.
     */
    fun interface SnackBarRetryCallback {
        fun onRetryClicked()
    }

    /**
     * Base of WarningCallBack. showWarningToast calls onPopupShown after showing and onPopupAction
     * from the close icon, leaving dismissal to the implementation.
     */
    interface WarningPopupCallBack {
        fun onPopupShown(popup: PopupWindow, warningIcon: ImageView)
        fun onPopupAction(popupAction: PopupWindow)
    }

    /**
     * showWarningToast takes this type, so callers subclass it rather than implement
     * WarningPopupCallBack directly.
     */
    abstract class WarningCallBack : WarningPopupCallBack {
        /** The "write to us" button of a warning shown with showWriteToUs. */
        open fun onReport(popupWindow: PopupWindow) {
            // Dismissing fires the toast's dismiss listener, which logs the toast with toastShown
            // unchanged, normally false.
            popupWindow.dismiss()
        }
    }

    /**
     * Only onPopupAction must be implemented. showErrorToastWithAction calls onPopupShown,
     * onPopupAction and onCancelClick; showErrorToastWithHelp calls the first two.
     */
    interface ErrorCallBack {
        fun onPopupShown(popup: PopupWindow) {}
        fun onPopupAction(popup: PopupWindow)

        /** The popup was closed, by its action or otherwise. */
        fun onDismissAction(popup: PopupWindow) {}

        /**
         * showErrorToastWithAction's dismiss listener calls this after every close. Overriding it
         * skips onDismissAction unless the override calls it.
         */
        fun onCancelClick(popup: PopupWindow) = onDismissAction(popup)
    }

}
