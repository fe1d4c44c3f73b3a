/*
 * A background job that first cancels one fixed transfer id, then resumes every stored S3 upload
 * that is failed, paused, canceled or waiting, and asks for a reschedule if any step throws.
 */
package com.sydalin.garrotec.legacy.aws

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.evernote.android.job.Job
import com.sydalin.garrotec.GarrotecApplication
import timber.log.Timber

class ResumeS3UploadJob : Job() {
    override fun onRunJob(params: Params): Result {
        Timber.d("Creating a new job to upload the pending files for S3")
        try {
            // Send a cancel request for the fixed transfer id first.
            GarrotecApplication.instance?.transferUtility!!.cancel(2147483646)
            val observers = GarrotecApplication.instance?.transferUtility!!.getTransfersWithType(
                TransferType.UPLOAD
            ) as java.util.ArrayList<TransferObserver>
            val it: MutableIterator<TransferObserver> = observers.iterator()
            while (it.hasNext()) {
                val observer = it.next()
                // Uploads in any other state, such as in progress or completed, are left alone.
                if (observer.state == TransferState.FAILED ||
                        observer.state == TransferState.PAUSED ||
                        observer.state == TransferState.CANCELED ||
                        observer.state == TransferState.WAITING_FOR_NETWORK ||
                        observer.state == TransferState.WAITING
                ) {
                    GarrotecApplication.instance?.transferUtility!!.resume(observer.id)
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null application instance hitting the !! or the list cast
            // failing, ends the run with RESCHEDULE so the job library runs it again later.
            // Uploads resumed before the throw stay resumed.
            return Result.RESCHEDULE
        }
        return Result.SUCCESS
    }

}
