/*
 * Starts S3 uploads through the application's shared transfer utility and attaches a listener to
 * each one. uploadFile forwards progress and errors to an optional UploadCallback, while the two
 * queue methods only log. putFileToUploadQueue first cancels a fixed transfer id, and the
 * public-read variant instead uploads with a PublicRead canned ACL. Each method catches any
 * Exception thrown while starting its upload.
 */
package com.sydalin.garrotec.legacy.aws

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.sydalin.garrotec.GarrotecApplication
import java.io.File
import timber.log.Timber

object S3Utils {
    /** Progress and failure of one upload started by uploadFile. */
    interface UploadCallback {
        /**
         * id is the transfer id, or -1 when the upload could not be started at all.
         */
        fun onError(id: Int, e: Exception?)
        /**
         * These are the raw counts from the transfer listener. There is no completion callback, so
         * state changes, completion included, are only logged.
         */
        fun onProgress(bytesCurrent: Long, bytesTotal: Long)
    }

    /**
     * Queues file for upload to bucket under key; the callback, if any, hears its progress and
     * errors.
     */
    @JvmStatic
    @JvmOverloads
    fun uploadFile(bucket: String?, key: String?, file: File?, callback: UploadCallback? = null) {
        // @JvmOverloads also gives Java callers a three-argument form with no callback.
        try {
            val uploadObserver =
                GarrotecApplication.instance?.transferUtility!!.upload(bucket, key, file, ObjectMetadata(), null)
            uploadObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    Timber.d("The state of the upload changed to: $state")
                }

                override fun onProgressChanged(id: Int, current: Long, total: Long) {
                    callback?.onProgress(current, total)
                }

                override fun onError(id: Int, ex: Exception?) {
                    Timber.d("Error while uploading the file: $ex")
                    callback?.onError(id, ex)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // Reports a failure to start, such as a missing application instance, with the -1 id.
            callback?.onError(-1, e)
        }
    }

    /**
     * Makes the same upload as uploadFile but takes no callback: progress is ignored and errors
     * are only logged.
     */
    fun putFileToUploadQueue(file: File?, bucket: String?, key: String?) {
        try {
            // Send a cancel request for the fixed transfer id first.
            GarrotecApplication.instance?.transferUtility!!.cancel(2147483646)
            // No canned ACL is passed, so the bucket's default access applies to the object.
            val uploadObserver =
                GarrotecApplication.instance?.transferUtility!!.upload(
                    bucket,
                    key,
                    file, ObjectMetadata(), null
                )

            // Attach a listener to the observer to get state update and progress notifications
            uploadObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    Timber.d("The state of the upload changed to: $state")
                }

                override fun onProgressChanged(id: Int, current: Long, total: Long) {}
                override fun onError(id: Int, ex: Exception?) {
                    Timber.d("Error while uploading the file: $ex")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike putFileToUploadQueue, this cancels no transfer first, and the uploaded object gets
     * the PublicRead canned ACL.
     */
    fun putFileToUploadQueueWithPublicRead(file: File?, bucket: String?, key: String?) {
        try {
            val uploadObserver =
                GarrotecApplication.instance?.transferUtility!!.upload(
                    bucket, key, file, ObjectMetadata(),  CannedAccessControlList.PublicRead
                )

            // Attach a listener to the observer to get state update and progress notifications
            uploadObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    Timber.d("The state of the upload changed to: $state")
                }

                override fun onProgressChanged(id: Int, current: Long, total: Long) {}
                override fun onError(id: Int, ex: Exception?) {
                    Timber.d("Error while uploading the file: $ex")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
