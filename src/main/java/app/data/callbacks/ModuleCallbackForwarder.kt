/*
 * Gives a loaded module and its error to the repository's deliverCallbackResult together with the
 * wrapped callback, and does not call that callback itself.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Module

/**
 * Forwards a loaded module to the wrapped callback through the repository.
 */
class ModuleCallbackForwarder(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val callback: CourseDataRepository.LoadModuleCallback,
) : CourseDataRepository.LoadModuleCallback {

    override fun onModuleLoaded(module: Module?, e: Exception?) {
        repository.deliverCallbackResult(callback, module, e)
    }
}
