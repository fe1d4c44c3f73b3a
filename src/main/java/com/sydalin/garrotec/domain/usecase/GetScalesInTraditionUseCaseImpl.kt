/*
 * Turns the callback-based scale loader of AppDataRepository into a suspending call that returns
 * the scales of one tradition as a fresh list. The load is handed the network executor of the
 * AppExecutors singleton, and the callback resumes the coroutine once. Failures are logged and
 * become an empty list, while cancellation is rethrown.
 */
package com.sydalin.garrotec.domain.usecase

import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Scale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Implementation of GetScalesInTraditionUseCase.
 * Uses AppDataRepository to fetch the scales of a tradition.
 */
class GetScalesInTraditionUseCaseImpl(
    private val repository: AppDataRepository
) : GetScalesInTraditionUseCase {

    override suspend fun invoke(traditionId: String): List<Scale> {
        return try {
            suspendCancellableCoroutine { continuation ->
                AppExecutors.getInstance().let { appExecutors ->
                    repository.loadScales(traditionId, object : CourseDataRepository.LoadScalesCallback {
                        override fun onScalesLoaded(error: Exception?, scales: List<Scale>?) {
                            // Ignores callbacks that come after cancellation or a first resume,
                            // since resuming again would throw.
                            if (continuation.isActive) {
                                if (error != null) {
                                    continuation.resumeWithException(error)
                                } else {
                                    // Copy the list
                                    val scalesCopy = scales?.toList() ?: emptyList()
                                    // A null scale list with no error also becomes an empty list.
                                    continuation.resume(scalesCopy)
                                }
                            }
                        }
                    }, appExecutors.networkExecutor)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to get scales for tradition: $traditionId")
            // An empty list here cannot be told apart from a tradition that has no scales.
            emptyList()
        }
    }
}
