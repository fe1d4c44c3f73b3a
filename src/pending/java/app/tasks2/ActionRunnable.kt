/*
 * Runs one queued unit of work picked by an integer code, casting the untyped target and argument
 * to the types that branch expects. Each branch stands alone: it reads or updates state on the
 * target, then passes results to callbacks, listeners or task sources carried in the argument. If
 * a code is paired with objects of the wrong types, the first cast fails with ClassCastException.
 * Codes 0 through 27 each have a branch, and every other code asks the repository for a user
 * property.
 */
package app.tasks2

import android.app.job.JobParameters
import android.content.Context
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.SystemClock
import android.view.Surface
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.futures.SettableFuture
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.SyncEngine
import com.google.firebase.firestore.remote.RemoteStore
import com.google.firebase.firestore.util.Assert
import com.google.firebase.firestore.util.BackgroundQueue
import com.google.firebase.firestore.util.ExponentialBackoff
import com.google.firebase.firestore.util.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.PSDsForUpSyncCallback
import com.sydalin.garrotec.data.StringUserPropertyCallback
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.data.api.FirebaseUserDataApiImpl
import com.sydalin.garrotec.legacy.evernotejob.SyncPSDUpJobOnRunJob1
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.DataSyncObject
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.utils.payment.InAppPurchaseViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import app.dispatch2.CourseDetailsTasks
import app.network.NetworkTypeListener
import timber.log.Timber
import java.util.Date
import java.util.concurrent.Callable

/**
 * Runs one of several small posted tasks, selected by [kind], on [target] with [argument].
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            27 -> {
                // Loads the pending upload queue and resolves each queued entry to its stored
                // practice records. The result is reported once through the wrapped callback,
                // along with an error value for the null-cursor case.
                val rp: AppDataRepositoryImpl = this.target as AppDataRepositoryImpl
                val psdsForUpSyncCallback = argument as SyncPSDUpJobOnRunJob1
                val tempCallback: PractiseDataRepository.PSDsDataCallback = PSDsForUpSyncCallback(psdsForUpSyncCallback)
                val localStorage = rp.localStorage as LocalStorageImpl
                val writableDatabase = GarrotecApplication.instance.mySqlHelper.writableDatabase
                // The queue table is created here if it is missing, so the query below runs
                // against an empty table rather than failing on a fresh database.
                writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS psd_upload_queue(_id TEXT NOT NULL,user_id TEXT NOT NULL,second_id TEXT,type INTEGER NOT NULL)")
                var totalSyncObjects: MutableList<DataSyncObject>? = null
                val startTime = SystemClock.uptimeMillis()
                // Only rows with type=1 are read, so entries of other types stay in the queue
                // untouched.
                val cursor: Cursor? = writableDatabase.query(
                    "psd_upload_queue",
                    null,
                    "type=1",
                    null,
                    null,
                    null,
                    null
                )
                // A null cursor leaves totalSyncObjects null, and that is how the null-cursor
                // outcome is told apart from an empty result further down.
                if (cursor != null) {
                    Timber.d("The total number of data sync objects with type=1 are: ${cursor.count}")
                    totalSyncObjects = mutableListOf()
                    val userIndex: Int = cursor.getColumnIndex("user_id")
                    val typeIndex: Int = cursor.getColumnIndex("type")
                    // Column indexes are looked up once before the loop and then reused for every
                    // row.
                    val SIndex: Int = cursor.getColumnIndex("_id")
                    val secIndex: Int = cursor.getColumnIndex("second_id")
                    while (cursor.moveToNext()) {
                        val dataSyncObject = DataSyncObject()
                        dataSyncObject.userId = cursor.getString(userIndex)
                        dataSyncObject.type = cursor.getInt(typeIndex)
                        dataSyncObject.recordId = cursor.getString(SIndex)
                        dataSyncObject.secondaryId = cursor.getString(secIndex)
                        totalSyncObjects.add(dataSyncObject)
                    }
                    // The cursor is closed only after all rows have been copied into
                    // DataSyncObject instances, because nothing reads from it afterwards.
                    cursor.close()
                    Timber.d("Time to read the sync object from the db: ${SystemClock.uptimeMillis() - startTime}")
                } else {
                    Timber.d("The cursor is null")
                }
                val dataToReturn = mutableListOf<Any>()
                // There are three outcomes. A null cursor reports CURSOR_NULL_ERROR with an empty
                // list. Zero rows report a null error with an empty list. Otherwise the matching
                // records are reported with a null error.
                if (totalSyncObjects == null) {
                    Timber.d("Could not fetch the data sync object. Cursor was null.")
                    tempCallback.onPSDsLoaded(LocalStorageImpl.CURSOR_NULL_ERROR, dataToReturn)
                } else if (totalSyncObjects.size == 0) {
                    tempCallback.onPSDsLoaded(null, dataToReturn)
                } else {
                    for (dataSyncObject in totalSyncObjects) {
                        // recordId holds a time stamp, so it goes through parseLong. A non-numeric
                        // id throws NumberFormatException here and ends the loop. For example,
                        // userId "u1" with recordId "1700" produces user_id='u1' AND
                        // time_stamp=1700.
                        val whereClause: String = "user_id=" + "'" + dataSyncObject.userId + "'" + " AND " + "time_stamp=" + java.lang.Long.parseLong(
                            dataSyncObject.recordId
                        )
                        val practiseDataModels = LocalStorageImpl.getPractiseDataModels(whereClause, null)
                        // A queue entry with no matching record is logged and skipped, so the
                        // returned list can hold fewer items than there were queue rows.
                        if (practiseDataModels == null || practiseDataModels.size == 0) {
                            Timber.d("Unable to get the PSD for sync object: $dataSyncObject")
                        } else {
                            dataToReturn.addAll(practiseDataModels)
                        }
                    }
                    tempCallback.onPSDsLoaded(null, dataToReturn)
                }
            }
            // The tracker's field e is passed to the a method of every listener in the target
            // list, in list order.
            26 -> (this.target as List<ConstraintListener<Any?>>).forEach {
                it.a((this.argument as ConstraintTracker<*>).e) }
            25 -> {
                // Replaces the view's current SurfaceTexture and Surface with new ones built from
                // the argument, then notifies every listener in the view's list a.
                val handler8: SphericalGLSurfaceView = this.target as SphericalGLSurfaceView
                // The old texture and surface are saved before the swap so they can be released
                // once the new pair is in place.
                val windowSurfaceTemp8: SurfaceTexture? = handler8.g
                val surfaceTemp8: Surface? = handler8.h
                val surfaceTexture5: SurfaceTexture = this.argument as SurfaceTexture
                val surface5 = Surface(surfaceTexture5)
                handler8.g = surfaceTexture5
                handler8.h = surface5
                // Listeners are given the new surface before the old objects are released, so none
                // of them is left holding only a released surface.
                handler8.a.forEach { it.n(surface5) }
                windowSurfaceTemp8?.release()
                surfaceTemp8?.release()
            }
            24 -> {
                // Each of the five YouTubePlayerBridge branches takes the callbacks holder a from
                // the bridge. It then calls one listener method on every registered listener,
                // passing the holder's instance together with the event value from the argument.
                val handler7: YouTubePlayerBridge = this.target as YouTubePlayerBridge
                val arg6: PlayerConstants.PlayerState = this.argument as PlayerConstants.PlayerState
                val js: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks = handler7.a
                js.listeners.forEach {
                    it.h(js.instance, arg6)
                }
            }
            23 -> {
                val handler6: YouTubePlayerBridge = this.target as YouTubePlayerBridge
                val arg5: PlayerConstants.PlayerError = this.argument as PlayerConstants.PlayerError
                val js2: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks = handler6.a
                js2.listeners.forEach {
                    it.j(js2.instance, arg5)
                }
            }
            22 -> {
                val handler5: YouTubePlayerBridge = this.target as YouTubePlayerBridge
                val str3: String = this.argument as String
                val js3: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks = handler5.a
                js3.listeners.forEach {
                    it.c(js3.instance, str3)
                }
            }
            21 -> {
                val handler4: YouTubePlayerBridge = this.target as YouTubePlayerBridge
                val arg3: PlayerConstants.PlaybackRate = this.argument as PlayerConstants.PlaybackRate
                val js4: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks = handler4.a
                js4.listeners.forEach {
                    it.a(js4.instance, arg3)
                }
            }
            20 -> {
                val handler3: YouTubePlayerBridge = this.target as YouTubePlayerBridge
                val arg2: PlayerConstants.PlaybackQuality = this.argument as PlayerConstants.PlaybackQuality
                val js5: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks = handler3.a
                js5.listeners.forEach {
                    it.i(js5.instance, arg2)
                }
            }
            19 -> {
                // Passes the exception to the dispatcher's listener b through its l method.
                val handler2: VideoRendererEventListener.EventDispatcher = this.target as VideoRendererEventListener.EventDispatcher
                val arg1: Exception = this.argument as Exception
                val audioProcessor = Util.a
                handler2.b.l(arg1)
            }
            0 -> {
                // Tells JobScheduler that the job given in the parameters has finished. Passing
                // false for wantsReschedule means the system will not schedule it again.
                val handler1: JobInfoSchedulerService = this.target as JobInfoSchedulerService
                val arg0: JobParameters = this.argument as JobParameters
                val schedulerField = JobInfoSchedulerService.a
                val wakeWithoutReschedule = handler1.jobFinished(arg0, false)
            }
            1 -> {
                // Handles a change of credentials. The sync engine f must already exist, or the
                // assertion fails before anything else happens.
                val handler: FirestoreClient = this.target as FirestoreClient
                Assert.b(handler.f != null, "SyncEngine not yet initialized")
                val newUser: User = this.argument as User
                Logger.a("FirestoreClient", "Credential changed. Current user: %s", *arrayOf(newUser.a))
                val albe: SyncEngine = handler.f
                // The stored user l is replaced in every case. The cleanup in the next block runs
                // only when the new user differs from the old one.
                val userChanged: Boolean = !albe.l.equals(newUser)
                albe.l = newUser
                if (userChanged) {
                    // Every task source still waiting in map j is failed with a CANCELLED
                    // FirebaseFirestoreException, and then the map is cleared. This ensures no
                    // waiter for the old user stays pending.
                    val iter = albe.j.entries.iterator()
                    while (iter.hasNext()) {
                        val callbacks = iter.next().value as List<TaskCompletionSource<*>>
                        for (callback in callbacks) {
                            callback.setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    FirebaseFirestoreException.Code.CANCELLED
                                )
                            )
                        }
                    }
                    albe.j.clear()
                    // The result of a.f(newUser) is handed to h, and this happens only after the
                    // waiters for the old user have been cancelled.
                    albe.h(albe.a.f(newUser), null)
                }
                val remoteStore: RemoteStore = albe.b
                // Streams are restarted only when the remote store's flag f is set. If it is not
                // set, d is not called.
                if (remoteStore.f) {
                    Logger.a("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.d()
                }
            }
            2 -> {
                // Passes the string argument to the audio dispatcher's listener b through its e
                // method.
                val handler19: AudioRendererEventListener.EventDispatcher = this.target as AudioRendererEventListener.EventDispatcher
                val arg18: String = this.argument as String
                val audioProcessor2 = Util.a
                handler19.b.e(arg18)
            }
            3 -> {
                // Flushes and then releases the audio track. The finally block runs even if either
                // of those calls throws.
                val handler20: AudioTrack = this.target as AudioTrack
                val arg19: ConditionVariable = this.argument as ConditionVariable
                try {
                    handler20.flush()
                    handler20.release()
                } finally {
                    // c is called on the condition variable before the shared counter is touched,
                    // even when flush or release has failed.
                    arg19.c()
                    // The counter i0 is decremented while holding lock g0. Only the decrement that
                    // reaches zero shuts down h0 and sets it to null. For example, with i0 = 2,
                    // the first run leaves it at 1 and h0 still running, and the second run brings
                    // it to 0 and shuts h0 down.
                    synchronized(DefaultAudioSink.g0) {
                        if (--DefaultAudioSink.i0 == 0) {
                            DefaultAudioSink.h0!!.shutdown()
                            DefaultAudioSink.h0 = null
                        }
                    }
                }
            }
            4 -> {
                val handler21: SmartNornelinHomeActivity = this.target as SmartNornelinHomeActivity
                val arg20 = this.argument as Exception
                // The exception message can be null, and it is passed through to the retry message
                // unchanged.
                handler21.showRetryErrorMsg(arg20.message)
            }
            5 -> {
                // Completes the task source with whatever the callable returns.
                val handler22: TaskCompletionSource<kotlin.Any?> = this.target as TaskCompletionSource<kotlin.Any?>
                val arg21 = this.argument as Callable<kotlin.Any?>
                try {
                    handler22.setResult(arg21.call())
                } catch (e: Exception) {
                    handler22.setException(e)
                    throw RuntimeException(e)
                }
            }
            6 -> {
                // Runs the given runnable first and calls release on the queue's field a only
                // after run returns.
                val handler23: BackgroundQueue = this.target as BackgroundQueue
                val arg22 = this.argument as Runnable
                val runnable = arg22
                runnable.run()
                val semaphore = handler23.a
                semaphore.release()
            }
            7 -> {
                val handler24: ExponentialBackoff = this.target as ExponentialBackoff
                val arg23: Runnable = this.argument as Runnable
                // The current wall-clock time in milliseconds is stored in g before the runnable
                // starts.
                val executionTime: Long = Date().time
                handler24.g = executionTime
                arg23.run()
            }
            8 -> {
                // Completes the task source with the token string returned by a. Any exception
                // from a fails the task source instead and is not rethrown.
                val handler25: FirebaseMessaging = this.target as FirebaseMessaging
                val arg24: TaskCompletionSource<kotlin.Any?> =
                    this.argument as TaskCompletionSource<kotlin.Any?>
                try {
                    val token: String = handler25.a()
                    arg24.setResult(token)
                } catch (e: Exception) {
                    arg24.setException(e)
                }
            }
            9 -> {
                // Completes the task source with the result of the download's a method. Any
                // exception fails the task source instead and is not rethrown.
                val imageDownload: ImageDownload = this.target as ImageDownload
                val taskCompletionSource: TaskCompletionSource<kotlin.Any?> =
                    this.argument as TaskCompletionSource<kotlin.Any?>
                try {
                    val result = imageDownload.a()
                    taskCompletionSource.setResult(result)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            10 -> {
                // Opens the private preferences file "FirebasePerfSharedPrefs" only once. Nothing
                // happens if a is already set or if the context is null.
                val handler27: DeviceCacheManager = this.target as DeviceCacheManager
                val arg26: Context? = this.argument as Context?
                if (handler27.a == null && arg26 != null) {
                    handler27.a =
                        arg26.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            11 -> {
                val handler28: AppStartTrace = this.target as AppStartTrace
                // Builds the trace metric from the builder and passes it to b.c, tagged with the
                // FOREGROUND_BACKGROUND process state.
                val traceMetric: TraceMetric? =
                    (this.argument as TraceMetric.Builder).o()
                val newState = ApplicationProcessState.FOREGROUND_BACKGROUND
                handler28.b.c(traceMetric, newState)
            }
            12 -> {
                val handler29: InAppPurchaseViewModel = this.target as InAppPurchaseViewModel
                val arg28: String = this.argument as String
                // The string argument is passed unchanged to connectToGooglePlay.
                handler29.connectToGooglePlay(arg28)
            }
            13 -> {
                val handler30: Processor = this.target as Processor
                val arg29: WorkGenerationalId = this.argument as WorkGenerationalId
                // While holding lock k, c is called with the work id and false on every entry in
                // collection j, so the collection is never walked while another thread holds that
                // lock.
                synchronized(handler30.k) {
                    for (onExecuted in handler30.j) {
                        onExecuted.c(arg29, false)
                    }
                }
            }
            14 -> {
                val handler31: WorkerWrapper = this.target as WorkerWrapper
                // The argument future is cancelled only if the wrapper's future r has already been
                // cancelled. The true argument allows the running task to be interrupted.
                if (handler31.r.isCancelled) {
                    (this.argument as SettableFuture<kotlin.Any?>).cancel(true)
                }
            }
            15 -> {
                val handler32: TimeLimiter = this.target as TimeLimiter
                val arg31: StartStopToken = this.argument as StartStopToken
                // The token is passed to b.a together with the constant 3.
                handler32.b.a(arg31, 3)
            }
            16 -> {
                val handler33: NetworkTypeObserver = this.target as NetworkTypeObserver
                // The network type is read from the observer once, and that same value is passed
                // to the listener.
                val type: Int = handler33.c()
                val arg32: NetworkTypeListener = this.argument as NetworkTypeListener
                arg32.onNetworkTypeChanged(type)
            }
            17 -> {
                // Passes the video size to the dispatcher's listener b through its a method.
                val handler34: VideoRendererEventListener.EventDispatcher = this.target as VideoRendererEventListener.EventDispatcher
                val arg33: VideoSize = this.argument as VideoSize
                val script = Util.a
                handler34.b.a(arg33)
            }
            18 -> {
                val handler35: VideoRendererEventListener.EventDispatcher = this.target as VideoRendererEventListener.EventDispatcher
                // Passes the string argument to the video dispatcher's listener b through its c
                // method.
                val arg34: String = this.argument as String
                val audioProcessor3 = Util.a
                handler35.b.c(arg34)
            }
            else -> {
                // Any code without its own branch ends up here. The repository's userDataApi must
                // not be null, because the !! operator throws NullPointerException before anything
                // is posted.
                val repo: AppDataRepositoryImpl = this.target as AppDataRepositoryImpl
                val uCallback: UserDataRepository.UserPropertyCallback =
                    this.argument as UserDataRepository.UserPropertyCallback
                val userData: FirebaseUserDataApiImpl = repo.userDataApi!!
                    val userCallback = StringUserPropertyCallback(uCallback)
                    try {
                        // The lookup is posted to the single executor as a
                        // CourseDetailsTasks.DispatchRunnable with code 11, so the result arrives
                        // later through the wrapped callback.
                        AppExecutors.getInstance().singleExecutor.execute(CourseDetailsTasks.DispatchRunnable(11, userData, userCallback))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If posting fails, the callback is answered right away with a null value
                        // and UserDataException(1, "Data not found").
                        userCallback.onResult(null, UserDataException(1, "Data not found"))
                    }
            }
        }
    }
}
