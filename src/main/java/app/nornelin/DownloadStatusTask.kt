/*
 * Runnable that passes a download status and the activity to
 * SmartNornelinHomeActivity.handleDownloadStatus; the constructor chosen sets taskId, which
 * decides how a null status is treated.
 */
package app.nornelin

import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity

class DownloadStatusTask private constructor(val taskId: Int,
                                             val status: Constants.DOWNLOAD_STATUS?,
                                             val activity: SmartNornelinHomeActivity) : Runnable {

    /**
     * A nullable status gives taskId 0, so run does nothing when the status is null.
     */
    constructor(status: Constants.DOWNLOAD_STATUS?, activity: SmartNornelinHomeActivity) : this(0, status, activity)

    /**
     * A non-null status gives taskId 1; run then applies !! to it.
     */
    constructor(activity: SmartNornelinHomeActivity, status: Constants.DOWNLOAD_STATUS) : this(1, status, activity)

    override fun run() {
        when (taskId) {
            0 -> {
                val status = status ?: return
                SmartNornelinHomeActivity.handleDownloadStatus(status, activity)
            }

            else -> {
                SmartNornelinHomeActivity.handleDownloadStatus(status!!, activity)
            }
        }
    }
}
