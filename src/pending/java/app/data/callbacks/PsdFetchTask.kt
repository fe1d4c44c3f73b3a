package app.data.callbacks

import com.sydalin.garrotec.data.`AppDataRepositoryImpl$getPSD$1$1`
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.tasks.`PrepareResourcesForFreeFlowSession$doInBackground$1`

/**
 * Loads the user's practise session details from local storage.
 */
class PsdFetchTask(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val userId: String,
    val timestamp: Long,
    val callback: `PrepareResourcesForFreeFlowSession$doInBackground$1`,
) : Runnable {
    /**
     * Storage must be a LocalStorageImpl or the cast throws; results reach the callback through
     * the getPSD wrapper, not directly.
     */
    override fun run() {
        timber.log.Timber.d("@@ Got the call to get the PSDs")
        (repository.localStorage as LocalStorageImpl).getPsds(
            userId,
            timestamp,
            `AppDataRepositoryImpl$getPSD$1$1`(repository, callback),
        )
    }
}
