package app.data.callbacks

import com.sydalin.garrotec.legacy.data.BaseRepository.BaseCallback
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.internal.DalteZa

/**
 * Runnable that hands a loaded result to its repository callback
 */
internal class CallbackRunnable(
    private val callback: BaseCallback,
    private val data: Any?, // Generic data holder
    error: Exception?,
    private val runnableType: Int
) : Runnable {

    override fun run() {
        // Any type other than TYPE_TRADITION_MAP takes the vocal range branch, so the callback
        // must then be a DalteZaCallback or the cast throws ClassCastException.
        when (runnableType) {
            TYPE_TRADITION_MAP -> {
                val traditionMapCallback = callback as CourseDataRepository.GetTraditionMapCallback
                val traditionMap = data as Map<*, *>?
                traditionMapCallback.onTraditionMapLoaded()
            }
            else -> {
                val dalteZaCallback = callback as UserDataRepository.DalteZaCallback
                val dalteZa = data as DalteZa?
                dalteZaCallback.onDalteZaLoaded()
            }
        }
    }

    companion object {
        /**
         * This is the only named type; every other value selects the vocal range branch.
         */
        const val TYPE_TRADITION_MAP = 0
    }
}
