/*
 * Turns the callback-based shruti loader of AppDataRepository into one suspending call that
 * returns the loaded shrutis as a fresh list. The callback resumes the suspended coroutine once. A
 * loader error is logged and rethrown, and cancellation passes through without being logged.
 */
package com.sydalin.garrotec.domain.usecase

import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Shruti
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Implementation of GetAllShrutisUseCase.
 * Uses AppDataRepository to fetch all shrutis.
 */
class GetAllShrutisUseCaseImpl(
    private val repository: AppDataRepository
) : GetAllShrutisUseCase {

    override suspend fun invoke(): List<Shruti> {
        return try {
            suspendCancellableCoroutine { continuation ->
                repository.loadAllShrutis(object : CourseDataRepository.LoadShrutisCallback {
                    override fun onShrutisLoaded(error: Exception?, result: List<Shruti>?) {
                        // isActive is false once the coroutine is cancelled or already resumed, so
                        // a late or repeated callback is dropped instead of resuming twice, which
                        // would throw.
                        if (continuation.isActive) {
                            if (error != null) {
                                continuation.resumeWithException(error)
                            } else {
                                // Copy the list
                                val shrutisCopy = result?.toList() ?: emptyList()
                                // A null result with no error resumes with an empty list.
                                continuation.resume(shrutisCopy)
                            }
                        }
                    }
                })
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch so it is not logged as a load
            // failure.
            throw e
        } catch (e: Exception) {
            // The loader's error is passed on, so an empty list means no shrutis, not a failure.
            Timber.e(e, "Failed to get all shrutis")
            throw e
        }
    }
}
