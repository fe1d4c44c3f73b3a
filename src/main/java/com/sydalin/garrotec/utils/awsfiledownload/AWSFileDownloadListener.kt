/*
 * Callbacks for each download, keyed by the file's position in its batch.
 */
package com.sydalin.garrotec.utils.awsfiledownload

import java.io.IOException

interface AWSFileDownloadListener {
    fun onStateChanged(index : Int, state: AWSFileTransferState)
    fun onError(index : Int, ex: IOException)
}
