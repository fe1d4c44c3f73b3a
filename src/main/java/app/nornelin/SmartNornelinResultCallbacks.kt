package app.nornelin

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.amazonaws.AmazonClientException
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask
import com.sydalin.garrotec.ui.features.obnora.legacyviews.ClapsCounterLegacyViews
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import timber.log.Timber
import timerx.TimeTickListener

/**
 * Scale loading, fragment result and elapsed time callbacks of
 * [SmartNornelinHomeActivity]. For fragment results, `kind` `0` handles the
 * start-practice result and any other value the reset result.
 */
class SmartNornelinResultCallbacks(
    val activity: SmartNornelinHomeActivity,
    val kind: Int,
) : CourseDataRepository.LoadScalesCallback, FragmentResultListener, TimeTickListener {
    override fun onScalesLoaded(exception: Exception?, scales: MutableList<Scale>?) {
        if (exception == null) {
            if (scales != null) {
                // Works on a copy, so the reorder leaves the caller's list unchanged.
                val sortedScales = scales.toMutableList()
                // Move the first default scale to the front of the list
                val defaultIndex = sortedScales.indexOfFirst { scale ->
                    val id = scale.id
                    id != null && id.endsWith("_Default")
                }
                // Index 0 is already at the front and -1 means no default scale, so only a
                // positive index is moved.
                if (defaultIndex > 0) {
                    sortedScales.add(0, sortedScales.removeAt(defaultIndex))
                }
                activity.scales = sortedScales
                if (activity.selectedScaleId != null) {
                    for (scale in sortedScales) {
                        if (scale.id == activity.selectedScaleId) {
                            activity.selectedScale = scale
                            break
                        }
                    }
                    // Only the two listed traditions get a fallback key. For any other tradition
                    // the key is unchanged, the second search finds nothing, and selectedScale
                    // stays null.
                    if (activity.selectedScale == null) {
                        // Fall back to the tradition's default scale
                        when (activity.targetTraditionId) {
                            "EzSnK71ZNL" -> activity.selectedScaleId = "EzSnK71ZNL_Default"
                            "eNCeoaGeNs" -> activity.selectedScaleId = "eNCeoaGeNs_Default"
                        }
                        for (scale in activity.scales) {
                            if (scale.id == activity.selectedScaleId) {
                                activity.selectedScale = scale
                                break
                            }
                        }
                    }
                }
                // Setup continues only on success with a non-null list; a null list with no
                // exception returns without further steps.
                activity.updatePitchRange()
                activity.startBackgroundTask()
                return
            }
        } else if (exception is AmazonClientException) {
            // Network client errors first check connectivity, so the message can tell no internet
            // apart from other failures.
            val task = InternetStatusTask(activity)
            task.statusListener = { status ->
                activity.showRetryErrorMsg(
                    if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) activity.getString(R.string.no_internet)
                    else exception.localizedMessage
                )
            }
            task.checkInternetStatus()
        } else {
            val executors = AppExecutors.getInstance()
            // All other errors are handled on the main thread.
            executors.mainExecutor.execute { activity.showRetryErrorMsg(exception.localizedMessage) }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                // Results without the flag set are ignored.
                if (bundle.getBoolean("startPracticeBundleKey")) {
                    Timber.d("Received fragment result to start new practice session.")
                    activity.resetPracticeSessionState()
                    activity.initiateNewPracticeSession()
                }
            }

            else -> {
                if (bundle.getBoolean("performResetBundleKey")) {
                    Timber.d("Received fragment result to reset practice session state.")
                    activity.resetPracticeSessionState()
                    activity.reinitializeXmlUi()
                }
            }
        }
    }

    /**
     * The stopwatch tick: the elapsed text, and claps every 15 seconds.
     */
    override fun onTick(formattedTime: StringBuilder, elapsedMillis: Long) {
        activity.timeSpentText = formattedTime.toString()
        val elapsedSeconds = elapsedMillis / 1000
        // Award claps once for every 15 seconds of practice
        if (elapsedSeconds != 0L && elapsedSeconds % 15 == 0L) {
            val clapMarks = activity.clapTimestamps
            // Several ticks can fall in the same second, so each 15-second mark is recorded once.
            // For example, ticks at 15000 and 15400 ms both give 15 s, and only the first adds 15
            // claps. Clearing clapTimestamps at session start allows the marks to count again.
            if (clapMarks[elapsedSeconds] == null || clapMarks[elapsedSeconds] == false) {
                clapMarks[elapsedSeconds] = true
                val fragment = activity.smartNornelinFragment
                val fragmentBinding = fragment.binding
                if (fragmentBinding != null) {
                    // The animation receives the count before the 15 are added, and clapCount
                    // still grows when the binding is null.
                    ClapsCounterLegacyViews.updateClapsCounter(fragmentBinding.clapsCounterLayout, fragment.clapCount, 15)
                }
                fragment.clapCount += 15
            }
        }
        activity.binding.tvSmartNornelinStopWatch.text = formattedTime

    }
}
