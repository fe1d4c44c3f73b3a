package app.data.callbacks

import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails

/**
 * Loads the user's practise session details from local storage.
 */
class PsdFetchTask(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val userId: String,
    val timestamp: Long,
    val callback: PractiseDataRepository.PSDDataCallback,
) : Runnable {
    /**
     * Storage must be a LocalStorageImpl or the cast throws; results reach the callback through
     * the repository's delivery, not directly.
     */
    override fun run() {
        timber.log.Timber.d("@@ Got the call to get the PSDs")
        (repository.localStorage as LocalStorageImpl).fetchPsd(
            userId,
            timestamp,
            object : PractiseDataRepository.PSDDataCallback {
                override fun onLoaded(sessionDetails: PractiseSessionDetails, e: Exception?) {
                    repository.deliverCallbackResult(callback, sessionDetails, e)
                }
            },
        )
    }
}
