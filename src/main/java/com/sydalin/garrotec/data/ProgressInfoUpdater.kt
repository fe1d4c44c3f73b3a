package com.sydalin.garrotec.data

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import timber.log.Timber

/**
 * Told the outcome of a lesson's progress update for a saved practise session; on success it goes
 * on to the module's and then the course's progress, as saveSessionDetailsAndProgress does.
 * Failures are only logged.
 */
class ProgressInfoUpdater(
    private val repository: AppDataRepositoryImpl,
    private val session: PractiseSessionDetails
) {
    fun onResult(exception: Exception?, success: Boolean) {
        if (!success) {
            Timber.d("Updating the progress of lesson is unsuccessful .. %s", exception)
            return
        }
        Timber.d("Triggering the progress update for the module ...")
        repository.localStorage.updateModuleProgress(session) { moduleSuccess, moduleException ->
            if (moduleSuccess) {
                Timber.d("Successful in updating the progress info for the module ..")
                repository.localStorage.updateCourseProgress(session) { courseSuccess, courseException ->
                    if (courseSuccess) {
                        Timber.d("Successful in updating the progress info for the course ..")
                    } else {
                        Timber.d("Exception in updating the course progress: %s", courseException)
                    }
                }
            } else {
                Timber.d("Updating the progress of module is unsuccessful .. %s", moduleException)
            }
        }
    }
}
