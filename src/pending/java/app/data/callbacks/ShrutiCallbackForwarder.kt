package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.domain.usecase.`GetNornelinSettingsUseCaseImpl$getUserShrutiSuspend$2$1`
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
        // Mode 0 forwards whatever callback was given; any other mode needs the callback to be the
        // getUserShrutiSuspend type or throws ClassCastException, and selects that type's
        // overload.
        when (mode) {
            0 -> AppDataRepositoryImpl.dispatchCallback(callback, shruti, e)
            else -> AppDataRepositoryImpl.dispatchCallback(
                callback as `GetNornelinSettingsUseCaseImpl$getUserShrutiSuspend$2$1`,
                shruti,
                e,
            )
        }
    }
}
