package com.sydalin.garrotec.legacy.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import listeners2.PopupActionListener
import listeners2.PopupCloseListener
import listeners2.PopupDismissListener
import app.listeners2.VideoLinkClickListener
import app.garrotec.lambdas.ClickHandler
import app.ui.callbacks2.ClickListenerDispatcher
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import timber.log.Timber
import java.lang.ref.WeakReference

object ViewUtils {
    var toastShown = false
    var toastDismissing = false

    /**
     * Uses the physical horizontal dpi over the 160 dpi baseline rather than the density bucket.
     * For example, xdpi 320 gives a scale of 2.0, so 10 dp becomes 20 px.
     */
    fun scaleDpToPx(dp: Int, context: Context): Int {
        val dpi = context.resources.displayMetrics.xdpi
        val dpiScale = dpi / DisplayMetrics.DENSITY_DEFAULT
        return Math.round(dp * dpiScale)
    }

    /**
     * Uses the logical density and truncates the result. At density 1.5, 3 dp is 4.5 px and
     * returns 4.
     */
    fun dipToPixels(dipValue: Int, context: Context): Int {
        val metrics = context.resources.displayMetrics
        val pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue.toFloat(), metrics)
        return pxValue.toInt()
    }

    /**
     * Stores ydpi and xdpi, truncated to Int, in the GarrotecApplication fields the toast methods
     * read. The toasts treat currentExerciseId == -1 as not yet filled.
     */
    fun cacheScreenDimensions(activity: Activity) {
        val metrics = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        display.getMetrics(metrics)
        GarrotecApplication.currentExerciseId = metrics.ydpi.toInt()
        GarrotecApplication.currentLessonId = metrics.xdpi.toInt()
        Timber.d("DEVICE_SCREEN :=> deviceScreenHeightLandscape: %s", metrics.ydpi.toInt())
        Timber.d("DEVICE_SCREEN :=> deviceScreenWidthLandscape: %s", metrics.xdpi.toInt())
    }

    /**
     * Throws NullPointerException on a null view or message. The snackbar stays until it is
     * dismissed or its action runs.
     */
    fun showRetrySnackbar(view: View?, message: String?, retryAction: String?, callback: SnackBarRetryCallback?) {
        val se = Snackbar.make(view!!, message!!, Snackbar.LENGTH_INDEFINITE)
        se.setAction(retryAction, ClickListenerDispatcher(3, se, callback))
        se.show()
    }

    fun showEmailUsToast(activity: Activity?, message: String, back: EmailUsPopupToastWarningCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        // The vertical offset from centre is 1.8 × the cached ydpi, so ydpi 400 gives 720 px.
        val yPos = (GarrotecApplication.currentExerciseId * 1.8).toInt()
        // Any failure while inflating or showing, such as a window token that is no longer valid,
        // is printed and the toast is skipped.
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_warning, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = message
            val closeButton = layout.findViewById<ImageView>(R.id.ivWarning)
            // Constructed as focusable, but the flags set below replace that before
            // showAtLocation.
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.isOutsideTouchable = false
            popup.isFocusable = false
            popup.isTouchable = true
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos)
            // The callback gets the popup and its close icon before the click and dismiss
            // listeners are attached.
            back.onPopupShown(popup, closeButton)
            closeButton.setOnClickListener(ClickListenerDispatcher(4, back, popup))
            popup.setOnDismissListener(PopupDismissListener(2))
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showEmailUsSnackbar(view: View, messageRes: Int, message: String, activity: Activity) {
        val snackbar = Snackbar.make(view, view.resources.getText(messageRes), Snackbar.LENGTH_INDEFINITE)
        // Set an action on it, and a handler
        snackbar.setAction(
            snackbar.context.getText(R.string.snackbar_email_us), VideoLinkClickListener(snackbar, WeakReference(activity), message)
        )
        snackbar.show()
    }

    fun showLongSnackbar(messageRes: Int, view: View) {
        val resources = view.context.resources
        val msg = resources.getString(messageRes)
        // Snackbar treats a positive value as a duration in milliseconds, so this shows for 5 s.
        showSnackbar(view, msg, 5000)
    }

    /**
     * Throws NullPointerException on a null view or message. snackbarDuration is either
     * milliseconds or a Snackbar LENGTH constant.
     */
    fun showSnackbar(view: View?, message: String?, snackbarDuration: Int) {
        val se = Snackbar.make(view!!, message!!, snackbarDuration)
        // Set an action on it, and a handler
        se.setAction(se.context.getText(R.string.snackbar_okay), ClickHandler(se, 3))
        se.show()
    }

    fun showWarningToast(activity: Activity?, message: String, back: WarningCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        val yPos = (GarrotecApplication.currentExerciseId * 1.8).toInt()
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_warning, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = message
            val width = activity.resources.displayMetrics.widthPixels
            // Text wraps at three quarters of the screen width, so a 1080 px wide screen gives 810
            // px.
            textView.maxWidth = (activity.resources.displayMetrics.widthPixels * 3) / 4
            val writeToUsButton = layout.findViewById<Button>(R.id.bWriteToUs)
            writeToUsButton.visibility = View.GONE
            val closeButton = layout.findViewById<ImageView>(R.id.ivWarning)
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            // Measured unconstrained so the popup can be sized to its content before it is shown.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The popup is never wider than the screen, even if its content measures wider.
            popup.width = Math.min(layout.measuredWidth.toDouble(), width.toDouble()).toInt()
            popup.isOutsideTouchable = false
            popup.isFocusable = false
            popup.isTouchable = true
            val contentView = activity.findViewById<View>(android.R.id.content)
            // Anchored to the activity content view when present. The anchor only supplies the
            // window token.
            popup.showAtLocation(contentView ?: layout,
                Gravity.CENTER,
                0, yPos
            )
            back.onPopupShown(popup, closeButton)
            closeButton.setOnClickListener(ClickListenerDispatcher(5, back, popup))
            writeToUsButton.setOnClickListener(ClickHandler(back, 4))
            popup.setOnDismissListener(PopupDismissListener(7))
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorToast(activity: Activity?, message: String) {
        if (activity == null) return
        if (activity.isFinishing) return
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        val yPos = (GarrotecApplication.currentExerciseId * 1.8).toInt()
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_error, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = message
            val closeButton = layout.findViewById<ImageView>(R.id.ivClose)
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos)
            popup.isTouchable = true
            popup.isOutsideTouchable = true
            closeButton.setOnClickListener(PopupCloseListener(popup, 1))
            popup.setOnDismissListener(PopupDismissListener(6))
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorToastWithAction(activity: Activity?, message: String, back: ErrorCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        val yPos = (GarrotecApplication.currentExerciseId * 1.8).toInt()
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_error_with_action, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = message
            val closeButton = layout.findViewById<ImageView>(R.id.ivClose)
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.isOutsideTouchable = false
            popup.isFocusable = false
            popup.isTouchable = true
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos)
            back.onPopupShown(popup)
            closeButton.setOnClickListener(PopupActionListener(back, popup, 1))
            popup.setOnDismissListener(PopupDismissListener(4))
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorToastWithHelp(activity: Activity?, message: String, back: ErrorCallBack) {
        if (activity == null) return
        if (activity.isFinishing) return
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_error_with_help_support, activity.findViewById(R.id.custom_toast_msg))
            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = message
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.isOutsideTouchable = true
            popup.isFocusable = true
            popup.isTouchable = true
            // Uses a fixed 400 px offset here instead of the ydpi-based one the other toasts use.
            popup.showAtLocation(layout, Gravity.CENTER, 0, 400)
            back.onPopupShown(popup)
            layout.setOnClickListener(PopupActionListener(back, popup, 0))
            popup.setOnDismissListener(PopupDismissListener(1))
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showSuccessToast(activity: Activity?, message: String) {
        if (activity == null) return
        if (activity.isFinishing) return
        if (GarrotecApplication.currentExerciseId == -1) {
            cacheScreenDimensions(activity)
        }
        val yPos = (GarrotecApplication.currentExerciseId * 1.8).toInt()
        try {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_toast_success, activity.findViewById(R.id.custom_toast_msg))
            val popupText = layout.findViewById<TextView>(R.id.text)
            popupText.text = message
            val popup = PopupWindow(
                layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popup.showAtLocation(layout, Gravity.CENTER, 0, yPos) //Sets y offset based on screen size

            // Showing popup for fixed time
            popup.isTouchable = true
            popup.isOutsideTouchable = true
            // Two-step timer. The first run, posted immediately, sets toastDismissing and re-posts
            // itself 2000 ms later. The second run dismisses the popup and clears the flag.
            val handler = Handler(Looper.getMainLooper())
            // toastDismissing is shared by every call. If it is already true when this runs, the
            // popup is dismissed at once.
            handler.post(object : Runnable {
                override fun run() {
                    try {
                        if (!toastDismissing) {
                            toastDismissing = true
                            handler.postDelayed(this, 2000L)
                        } else {
                            popup.dismiss()
                            handler.removeCallbacks(this)
                            toastDismissing = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            popup.setOnDismissListener(PopupDismissListener(5))
            AnalyticsUtils.logTooltipShown(message, activity.javaClass.simpleName)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Contract for showEmailUsToast. onPopupShown receives the popup and its close icon.
     */
    interface EmailUsPopupToastWarningCallBack {
        fun onPopupShown(popup: PopupWindow, warningIcon: ImageView)
        fun onPopupDismissed(popup: PopupWindow)
    }

    interface SnackBarRetryCallback {
        fun onRetryClicked()
    }

    interface WarningPopupCallBack {
        fun onPopupShown(popup: PopupWindow, warningIcon: ImageView)
        fun onPopupAction(popupAction: PopupWindow)
    }

    /**
     * Adds no members. showWarningToast takes this type, so callers subclass it rather than
     * implement WarningPopupCallBack directly.
     */
    abstract class WarningCallBack : WarningPopupCallBack

    interface ErrorCallBack {
        fun onPopupShown(popup: PopupWindow)
        fun onPopupAction(popup: PopupWindow)
    }

}
