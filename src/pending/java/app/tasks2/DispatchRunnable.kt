/*
 * Runs one queued task picked by an integer code, where each branch also uses the int number and a
 * callback object alongside the target and argument. Code 0 drives one upload attempt under a
 * synchronization guard and always runs the completion callback at the end. Code 1 decodes an
 * overlay and stores it in a map shared between runs. Every other code asks local storage for
 * time-spent data and reports back through a wrapped callback.
 */
package app.tasks2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.dispatch.TaskDispatcher
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache
import com.google.firebase.firestore.model.mutation.Overlay
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.TimeSpentResultCallback
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.UserDataRepository
import java.util.Objects

/**
 * Runs one of several small posted tasks, selected by [kind], that also carry an int [number].
 */
class DispatchRunnable(val number: Int, val kind: Int, val target: Any?, val argument: Any?, val callback: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val event: TransportContext = this.argument as TransportContext
                var attemptNumber: Int = this.number
                val callback: Runnable = this.callback as Runnable
                val handler: Uploader = this.target as Uploader
                // Both store operations below run through the guard's f. A
                // SynchronizationException from either one is handled by the catch block, not by
                // the caller.
                val guard: SynchronizationGuard = handler.f
                try {
                    val eventStore: EventStore? = handler.c
                    Objects.requireNonNull(eventStore)
                    val callable = TaskDispatcher(eventStore, 15)
                    guard.f(callable)
                    val isNetworkAvailable: Boolean
                    val manager = handler.a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo: NetworkInfo? = manager.activeNetworkInfo
                    // The device counts as online only when there is an active network and it
                    // reports that it is connected.
                    isNetworkAvailable = !(networkInfo == null || !networkInfo.isConnected)
                    if (isNetworkAvailable) {
                        // When online, the upload goes ahead with the current attempt number. The
                        // return still passes through the finally block, so the callback runs.
                        handler.a(event, attemptNumber)
                        return
                    }
                    // When offline, an AttemptIncrementTask runs under the guard in place of the
                    // upload.
                    val another = AttemptIncrementTask(handler, event, attemptNumber)
                    guard.f(another)
                } catch (e: SynchronizationException) {
                    // On a guard failure, the attempt number is raised by one before it is passed
                    // to d.a. For example, attempt 2 becomes d.a(event, 3).
                    attemptNumber += 1
                    handler.d.a(event, attemptNumber)
                } finally {
                    // The callback runs once on every path: after an upload, after the offline
                    // path, and after a guard failure.
                    callback.run()
                }
            }
            1 -> {
                val cache: SQLiteDocumentOverlayCache = this.target as SQLiteDocumentOverlayCache
                val changes: ByteArray = this.argument as ByteArray
                val tempOverlaysBatches: MutableMap<Any?, Overlay> = this.callback as MutableMap<Any?, Overlay>
                // The overlay is decoded from the bytes together with number.
                val tempOverlay: Overlay = cache.g(this.number, changes)
                // The map is locked on itself, so several decodes writing into the same map do not
                // overlap. An overlay whose key c().a is already present replaces the earlier
                // entry.
                synchronized(tempOverlaysBatches, {
                    tempOverlaysBatches.put(tempOverlay.c().a, tempOverlay)
                })
            }
            else -> {
                val rp: AppDataRepositoryImpl = this.target as AppDataRepositoryImpl
                val tcbCallback: UserDataRepository.TimeSpentCallback = this.callback as UserDataRepository.TimeSpentCallback
                // The caller's callback is wrapped together with the repository before local
                // storage is queried.
                val tempCallback: TimeSpentResultCallback = TimeSpentResultCallback(rp, tcbCallback)
                val localStorage = rp.localStorage as LocalStorageImpl
                val argument: String = this.argument as String
                // The string argument and number are passed straight to getTimeSpent, and the
                // result comes back through the wrapped callback.
                localStorage.getTimeSpent(argument, this.number, tempCallback)
            }
        }
    }
}
