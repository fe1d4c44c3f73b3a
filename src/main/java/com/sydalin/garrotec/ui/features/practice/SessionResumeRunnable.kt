/*
 * Decides what happens to a finished practice session unless PracticeActivity is finishing. With
 * no network the session is saved locally, and if the session is not ready, loading is hidden and
 * controls are updated 300 ms later. If enough of the song was practised, the completion screen is
 * shown; otherwise the details are marked saved and submitted. The two cases differ only in the
 * HideControlsRunnable ids they post.
 */
package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.ui.Utils

class SessionResumeRunnable(
    private val activity: PracticeActivity,
    private val details: PractiseSessionDetails,
    private val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                if (!activity.isFinishing) {
                    // The legacy Utils is named in full because the imported Utils is another
                    // class.
                    if (!com.sydalin.garrotec.legacy.utils.Utils.isNetworkAvailable(activity)) {
                        activity.hideLoading()
                        activity.saveSessionLocally(details)
                    } else if (!activity.sessionReady) {
                        activity.hideLoading()
                        Handler(Looper.getMainLooper())
                            .postDelayed(HideControlsRunnable(activity, 23), 300)
                    } else if (activity.practicedDuration * 1.0f / activity.totalDuration >= activity.completionThreshold) {
                        activity.hideLoading()
                        PracticeActivity.showCompletionScreen(activity)
                        activity.completionShown = true
                        Handler(Looper.getMainLooper())
                            .postDelayed(HideControlsRunnable(activity, 24), 300)
                    } else {
                        // The details are flagged saved before submitSession is called.
                        details.isSaved = true
                        PracticeActivity.submitSession(activity, details, activity.sessionSource)
                    }
                }
            }
            else -> {
                if (!activity.isFinishing) {
                    if (!com.sydalin.garrotec.legacy.utils.Utils.isNetworkAvailable(activity)) {
                        activity.hideLoading()
                        activity.saveSessionLocally(details)
                    } else if (!activity.sessionReady) {
                        activity.hideLoading()
                        Handler(Looper.getMainLooper())
                            .postDelayed(HideControlsRunnable(activity, 25), 300)
                    } else if (activity.practicedDuration * 1.0f / activity.totalDuration >= activity.completionThreshold) {
                        activity.hideLoading()
                        PracticeActivity.showCompletionScreen(activity)
                        activity.completionShown = true
                        Handler(Looper.getMainLooper())
                            .postDelayed(HideControlsRunnable(activity, 26), 300)
                    } else {
                        details.isSaved = true
                        PracticeActivity.submitSession(activity, details, activity.sessionSource)
                    }
                }
            }
        }
    }
}
