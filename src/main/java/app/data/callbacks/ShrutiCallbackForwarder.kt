package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * Forwards a loaded shruti to the wrapped callback through the repository.
 */
class ShrutiCallbackForwarder(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val callback: CourseDataRepository.LoadShrutiCallback,
    val mode: Int,
) : CourseDataRepository.LoadShrutiCallback {

    override fun onShrutiLoaded(shruti: Shruti?, e: Exception?) {
        // Mode 0 forwards whatever callback was given; any other mode forwards the callback of
        // GetNornelinSettingsUseCaseImpl.getUserShrutiSuspend the same way.
        when (mode) {
            0 -> repository.deliverCallbackResult(callback, shruti, e)
            else -> repository.deliverCallbackResult(
                callback,
                shruti,
                e,
            )
        }
    }
}
