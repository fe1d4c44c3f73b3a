/*
 * Maps job tags to job instances for the android-job library, whose JobManager calls create with
 * the tag a JobRequest was built with. For example, "SYNC_PSDS_UP_JOB" from SyncPSDUpJob.schedule
 * yields a SyncPSDUpJob, and unknown tags yield null.
 */
package com.sydalin.garrotec.legacy.evernotejob

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.evernote.android.job.JobManager
import com.sydalin.garrotec.legacy.aws.ResumeS3UploadJob

class MyJobCreator : JobCreator {
    override fun create(tag: String): Job? {
        return when (tag) {
            "RESUME_S3_UPLOADS_JOB" -> ResumeS3UploadJob()
            "SYNC_PSDS_UP_JOB" -> SyncPSDUpJob()
            else -> null
        }
    }

    companion object {
        /**
         * Cancels every scheduled and running job, as on logout.
         */
        @JvmStatic
        fun cancelAllJobs() {
            JobManager.instance().cancelAll()
        }
    }
}
