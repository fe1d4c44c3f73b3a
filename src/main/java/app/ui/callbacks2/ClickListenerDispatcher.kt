/*
 * Serves as one click listener for several popups, snackbars and adapters, and the kind fixed at
 * construction picks the action. owner and arg are held as Any and cast per branch, so a
 * mismatched pair throws on click. Most branches dismiss a popup or snackbar and start a retry, a
 * permission request or an analytics event; the order differs between branches. Any kind outside 0
 * to 8 takes the DalteZaActivity permission path.
 */
package app.ui.callbacks2

import android.view.View
import android.widget.PopupWindow

import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.browse.BrowseTraditionCoursesAdapter
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivityErrorRetryHandler
import com.sydalin.garrotec.ui.features.practice.PracticeActivityDisasterRetryHandler
import com.sydalin.garrotec.ui.features.practice.feedback.SegmentsExpandableAdapter
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity

import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

class ClickListenerDispatcher(val kind: Int, val owner: Any, val arg: Any) : Any(),
    View.OnClickListener {
    override fun onClick(view: View) {
        val owner = owner
        // Despite the name, arg is a PopupWindow only in kinds 0, 2, 4 and 5; elsewhere it is a
        // listener, callback, activity, Course or SongSegmentsInfo.
        val argPopup = arg
        when (kind) {
            0 -> run {
                argPopup as PopupWindow

                AnalyticsUtils.logTooltipInteracted(
                    "retry"
                )
                // The tooltip is dismissed before the outer activity's onResume runs again to
                // retry.
                argPopup.dismiss()
                (owner as CourseDetailsActivityErrorRetryHandler).outer.onResume()
            }

            1 -> run {
                // The wrapped listener runs first with the same view, and only then is the
                // snackbar dismissed.
                owner as Snackbar
                (argPopup as View.OnClickListener).onClick(view)
                owner.dismiss()
            }

            2 -> (owner as PracticeActivityDisasterRetryHandler).onPopupButtonClicked(
                argPopup as PopupWindow
            )

            // Here the order is reversed from kind 1: dismiss first, then retry.
            3 -> run {
                (owner as Snackbar).dismiss()
                (argPopup as ViewUtils.SnackBarRetryCallback).onRetryClicked()
            }

            4 -> (owner as ViewUtils.EmailUsPopupToastWarningCallBack).onPopupDismissed(
                argPopup as PopupWindow
            )

            5 -> run {
                argPopup as PopupWindow
                // The global flag is set before the callback receives the popup.
                ViewUtils.toastShown = true
                (owner as ViewUtils.WarningCallBack).onPopupAction(argPopup)
            }

            6 -> {
                owner as Snackbar;
                argPopup as AlraVanActivity;
                owner.dismiss()
                // The activity fills both parameters of requestAudioPermissions.
                PermissionUtils.requestAudioPermissions(argPopup, argPopup);
            }

            7 -> run {
                owner as BrowseTraditionCoursesAdapter
                argPopup as Course
                // With no listener set, the click does nothing.
                owner.courseClickListener?.invoke(argPopup)
            }

            8 -> run {
                owner as SegmentsExpandableAdapter;
                argPopup as SongSegmentsInfo;
                // Loops the segment at its index with false, then logs the action with the
                // adapter's label, its description and the collection name.
                owner.onLoopClicked(argPopup.index, false);
                AnalyticsUtils.logPostPracticeFeedbackAction(
                    "loop",
                    owner.label,
                    owner.description,
                    GarrotecApplication.collectionName
                );
            }

            else -> {
                // Every kind other than 0 to 8 lands here and expects a DalteZaActivity.
                owner as Snackbar;
                // Same as kind 6, but the activity must be a DalteZaActivity.
                argPopup as DalteZaActivity;
                owner.dismiss();
                PermissionUtils.requestAudioPermissions(argPopup, argPopup);
            }
        }
    }
}
