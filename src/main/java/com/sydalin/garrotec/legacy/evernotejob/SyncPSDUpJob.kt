/*
 * Uploads queued practice sessions to the remote server as a background job. onRunJob loads the
 * pending sessions from the app data repository on a new thread and hands them to trySyncingPSDs,
 * which sends one session at a time. Each save callback deletes the uploaded row from the local
 * SQLite table psd_upload_queue when the remote confirms it. It then drops the head of the shared
 * list whatever the outcome and recurses for the next session. A session whose upload fails is not
 * retried in the same run, and its queue row is not deleted here.
 */
package com.sydalin.garrotec.legacy.evernotejob

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.BaseRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import timber.log.Timber

class SyncPSDUpJob : Job() {
    companion object {
        /** Schedules the upload of the queued sessions for when the network is connected. */
        @JvmStatic
        fun schedule() {
            // The window runs from 1 ms to 1,728,000,000 ms, which is 20 days. Because
            // requirements are enforced, the job runs only while a network is connected.
            JobRequest.Builder("SYNC_PSDS_UP_JOB")
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setExecutionWindow(1L, 1728000000L)
                .setRequirementsEnforced(true)
                .build()
                .schedule()
        }

        /**
         * Handles only index 0 of the mutable list per call. The next call comes from inside the
         * save callback, so sessions are sent strictly one after another, and an empty list ends
         * the chain.
         */
        fun trySyncingPSDs(job: SyncPSDUpJob, PSDs: MutableList<PractiseSessionDetails>) {
            Timber.d("Trying to save a PSD to the remote ....")
            if (PSDs.isNotEmpty()) {
                val PSD = PSDs[0]
                // The stored user id is replaced with the signed-in Firebase uid. The same value
                // later selects the queue row to delete.
                PSD.userId = FirebaseUserAuth.getInstance().getUid()
                val repository = UserPractiseDataRepositoryImpl.getInstance()
                val request = UserPsdsBodyRequest()
                request.userId = PSD.userId
                // Most fields copy across by name. The renamed ones are duration to lessonLenMs,
                // type to practiceType, recMediaType to mediaType, and totalPracticeTime to
                // totalPracticeTimeMs.
                val data = PsdsData()
                data.mediaId = PSD.mediaId
                data.lessonLenMs = PSD.duration
                data.practiceType = PSD.type
                data.score = PSD.score
                data.timeStamp = PSD.timeStamp
                data.lessonId = PSD.lessonId
                data.courseId = PSD.courseId
                data.moduleId = PSD.moduleId
                data.lessonShrutiId = PSD.lessonShrutiId
                data.traditionId = PSD.traditionId
                data.mediaType = PSD.recMediaType
                data.numLoops = PSD.numLoops
                data.s3PitchFileKey = PSD.s3PitchFileKey
                data.s3FeedbackFileKey = PSD.s3FeedbackFileKey
                data.s3AudioFileKey = PSD.s3AudioFileKey
                data.isHeadphonesConnected = PSD.isHeadphonesConnected
                data.lessonType = PSD.lessonType
                data.sessionName = PSD.sessionName
                data.totalPracticeTimeMs = PSD.totalPracticeTime
                request.psdData = data
                // The remote expects its own names for the session types
                if (PSD.type == "breathEval") {
                    request.psdCategory = "breath_eval"
                } else if (PSD.type == "vocalMonitor") {
                    request.psdCategory = "vocal_monitor"
                } else {
                    // Every other type, including null, is sent as "practice".
                    request.psdCategory = "practice"
                }
                repository.saveUserPsds(
                    request,
                    object : UserPractiseDataRepository.UserSavePsdsCallback {
                        override fun onPsdsSaved(
                            response: UserPsdsResposne?,
                            errorMessage: java.lang.Exception?
                        ) {
                            // Only a non-null response with messageCode 200 counts as saved. Any
                            // other result leaves the queue row in place and moves on to the next
                            // session.
                            if (response != null && response.messageCode == 200) {
                                if (LocalStorageImpl.instance == null) {
                                    LocalStorageImpl.instance = LocalStorageImpl()
                                }
                                val callback = object : BaseRepository.BooleanCallback {
                                    override fun onResult(result: Boolean, error: Throwable?) {
                                        if (result) {
                                            Timber.d("Success in deleting the entry from the local queue ..")
                                        } else {
                                            Timber.d("Failed updating the entry from the local queue ..")
                                        }
                                    }

                                }
                                val writableDatabase = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
                                // The row is matched by timestamp as _id, by type 1 and by user.
                                // For example, timestamp 42 and uid "u1" bind to "_id=42 AND
                                // type=1 AND user_id=u1".
                                val deleted = writableDatabase.delete(
                                    "psd_upload_queue",
                                    "_id=? AND type=1 AND user_id=?",
                                    arrayOf(PSD.timeStamp.toString(), PSD.userId.toString())
                                )
                                // Exactly one deleted row counts as success. Zero or several rows
                                // are reported as failure with the count, which the callback only
                                // logs.
                                if (deleted == 1) {
                                    callback.onResult(true, null)
                                } else {
                                    callback.onResult(false, IllegalStateException("num rows affected $deleted"))
                                }
                                Timber.d("Success in saving the PSD to remote!")
                            }
                            // The head is removed before recursing, whatever the outcome. Without
                            // this, the same session would be sent again without end.
                            PSDs.removeAt(0)
                            trySyncingPSDs(job, PSDs)
                        }

                    }
                )
            } else {
                Timber.d("Finished iterating over the list once ....")
            }
        }
    }
    /**
     * The fetch runs on its own thread and SUCCESS is returned at once. The job library therefore
     * never sees the upload outcome and does not reschedule on failure.
     */
    override fun onRunJob(params: Params): Result {
        Timber.d("Starting the job for syncing psds ...")
        val repository = AppDataRepositoryImpl.getInstance()
        val callback = object : PractiseDataRepository.PSDsDataCallback {
            override fun onLoaded(exception: Exception?, psds: List<*>) {
                if (psds != null) {
                    // The repository must deliver a list of PractiseSessionDetails that supports
                    // removal, because trySyncingPSDs calls removeAt on it.
                    @Suppress("UNCHECKED_CAST")
                    trySyncingPSDs(this@SyncPSDUpJob, psds as MutableList<PractiseSessionDetails>)
                } else {
                    Timber.d("Exception in getting the PDSs to be synced ..")
                }
            }
        }
        Thread { repository.getPendingPSDs(callback) }.start()

        return Result.SUCCESS
    }
}
