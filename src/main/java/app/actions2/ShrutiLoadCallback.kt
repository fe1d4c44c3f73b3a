/*
 * Receives the result of a shruti load and passes it on to one of two targets. For kind 0 it
 * checks the result and reports exactly one PREP_RES_RESULT to a free-flow preparation session per
 * call, first queuing the shruti audio for download when it is needed. For any other kind it
 * stores the shruti and its tonic frequency on the home activity and shows the download progress
 * screen, or only logs on error.
 */
package app.actions2

import android.content.Context
import app.firebase.FirebaseComponentsHelper
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.tasks.PrepareResourcesForFreeFlowSession
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import java.io.File
import timber.log.Timber

// app.actions2.ShrutiLoadCallback
class ShrutiLoadCallback(
    val target: Any?,
    val kind: Int,
) : CourseDataRepository.LoadShrutiCallback {
    /**
     * Kind 0 reports to a PrepareResourcesForFreeFlowSession. Every other kind updates a
     * SmartNornelinHomeActivity.
     */
    override fun onShrutiLoaded(shruti: Shruti?, exception: java.lang.Exception?) {
        // Kind 0 checks in a fixed order: load exception, then a missing S3 key, then whether the
        // context is still available.
        when (kind) {
            0 -> {
                val session = (target) as PrepareResourcesForFreeFlowSession
                if (exception != null) {
                    Timber.e("PrepareResourcesForFreeFlowSession:Unable to fetch shruti")
                    session.notifyListener(PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.METADATA_FETCH_ERROR)
                } else if (shruti!!.s3AudioFileKey == null) {
                    session.notifyListener(PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.S3_KEY_NULL)
                } else if (session.contextRef.get() != null) {
                    // contextRef.get() is read again here and below, each time with !!.
                    val applicationContext = (session.contextRef.get()!! as Context).applicationContext
                    // For example, a shruti with id 42 maps to the file 42.mp3 inside the shruti
                    // files directory.
                    val shrutiFilePath =
                        FileUtils.getShrutiFilesDir(applicationContext).toString() + File.separator + shruti.id + ".mp3"
                    // Only queue the shruti audio for download when it is not already on disk.
                    if (!FirebaseComponentsHelper.fileExists(shrutiFilePath)) {
                        // The queued entry holds the S3 key, the local target path and the bucket
                        // name from a string resource; downloadFiles must already be non-null.
                        session.downloadFiles!!.add(
                            DownloadFile(
                                shruti.s3AudioFileKey,
                                shrutiFilePath,
                                (session.contextRef.get()!! as Context).getString(R.string.aws_course_bucket)
                            )
                        )
                    }
                    // SUCCESS is reported both when audio was queued and when the file was already
                    // on disk.
                    session.notifyListener(PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.SUCCESS)
                } else {
                    Timber.w("The context is not available to get the relevant info")
                    session.notifyListener(PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE)
                }
                return
            }
            else -> {
                val instance = (target) as SmartNornelinHomeActivity
                if (exception == null) {
                    instance.teacherShruti = shruti
                    // This throws when there is no exception but the shruti is null.
                    instance.mTonicFrequency = shruti!!.freqHz.toFloat()
                    // The progress screen is shown only after both fields have been set.
                    instance.showDownloadProgressFragment()

                } else {
                    // On error only a debug line is logged, and the activity's fields are left
                    // unchanged.
                    Timber.d("Error in getting the ")
                }
                return
            }
        }
    }
}
