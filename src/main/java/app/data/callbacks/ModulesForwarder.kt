/*
 * Routes a loaded module list, or its error, through the repository's deliverCallbackResult
 * instead of calling the wrapped callback directly.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Module

internal class ModulesForwarder(
    private val repository: AppDataRepositoryImpl,
    private val callback: CourseDataRepository.LoadModulesCallback
) : CourseDataRepository.LoadModulesCallback {
    override fun onModulesLoaded(error: Exception?, list: List<Module>?) {
        // The list goes before the error here.
        repository.deliverCallbackResult(callback, list, error)
    }
}
