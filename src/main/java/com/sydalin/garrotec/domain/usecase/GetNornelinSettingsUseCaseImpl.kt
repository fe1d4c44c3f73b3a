/*
 * Builds NornelinSettings from the ids of the default shruti and the default tradition, each
 * loaded through an AppDataRepository callback wrapped as a suspending call. The two loads run one
 * after the other: the tradition is requested only after the shruti callback has resumed. Any
 * failure in either load makes the whole call return null.
 */
package com.sydalin.garrotec.domain.usecase

import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.domain.model.NornelinSettings
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.internal.Tradition
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Implementation of GetNornelinSettingsUseCase.
 * Uses AppDataRepository to fetch nornelin settings.
 */
class GetNornelinSettingsUseCaseImpl(
    private val repository: AppDataRepository
) : GetNornelinSettingsUseCase {

    override suspend fun invoke(): NornelinSettings? {
        return try {
            val shruti = suspendCancellableCoroutine<Shruti?> { continuation ->
                repository.loadDefaultShruti(object : CourseDataRepository.LoadShrutiCallback {
                    override fun onShrutiLoaded(result: Shruti?, error: Exception?) {
                        // Drops callbacks that arrive after cancellation or after a first resume.
                        if (continuation.isActive) {
                            if (error != null) {
                                continuation.resumeWithException(error)
                            } else {
                                // A null shruti with no error is not a failure; it only leaves the
                                // shruti id null.
                                continuation.resume(result)
                            }
                        }
                    }
                })
            }

            val tradition = suspendCancellableCoroutine<Tradition?> { continuation ->
                repository.loadDefaultTradition(object : CourseDataRepository.LoadTraditionCallback {
                    override fun onTraditionLoaded(result: Tradition?, error: Exception?) {
                        if (continuation.isActive) {
                            if (error != null) {
                                continuation.resumeWithException(error)
                            } else {
                                continuation.resume(result)
                            }
                        }
                    }
                })
            }

            // A missing shruti or tradition leaves that id null rather than failing, so the
            // settings may hold one or both ids as null.
            NornelinSettings(shruti?.id, tradition?.id)
        } catch (e: Exception) {
            // An error from either loader ends up here, so the caller gets null instead of an
            // exception.
            null
        }
    }
}
