package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Tradition

/**
 * Forwards the loaded tradition, or the error, to the wrapped callback.
 */
internal class TraditionForwarder(
    private val repository: AppDataRepositoryImpl,
    private val continuation: CourseDataRepository.LoadTraditionCallback
) : CourseDataRepository.LoadTraditionCallback {
    /**
     * Hands both arguments to deliverCallbackResult as received; this forwarder adds no checks of its
     * own.
     */
    override fun onTraditionLoaded(tradition: Tradition?, error: Exception?) {
        repository.deliverCallbackResult(continuation, tradition, error)
    }
}
