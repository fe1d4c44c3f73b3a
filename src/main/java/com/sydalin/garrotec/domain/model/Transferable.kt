package com.sydalin.garrotec.domain.model

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

abstract class Transferable {
    var progressDelta: Int = 0; private set

    var progress: Int = 0
        set(value) {
            // progressDelta is the change from the previous value, e.g. 30 then 45 gives 15.
            progressDelta = value - field; field = value
        }

    var localPath: String? = null

    // The same path under the name the media player screen reads.
    var localFilePath: String?
        get() = localPath
        set(value) { localPath = value }
    var filePath: String?
        get() = localPath
        set(value) { localPath = value }

    // The transfer state under the names the chat repository uses: in progress, and its percentage.
    var isUploading: Boolean
        get() = isActive
        set(value) { isActive = value }
    var uploadProgress: Int
        get() = progress
        set(value) { progress = value }

    var job: CompletableJob = Job()
    var isActive = false

    abstract fun getRemotePath(): String?
    abstract fun getFileName(): String
    abstract fun getFolderName(): String

}
