/*
 * Packs many single-method callbacks into one class that holds an untyped target and an integer
 * kind. Each callback casts target to the type it needs, and where a method has several variants,
 * kind picks one. Calls come in from the framework and are forwarded to target: playback events go
 * to ExoPlayer listeners, resolved deferred providers go into Crashlytics and Firestore credential
 * holders, critical sections go to datatransport stores, and Task results go to app callbacks. The
 * secondary constructors only choose target and kind. Each instance must be built with the target
 * type that its kind and interface expect, or the cast throws ClassCastException.
 */
package app.dispatch

import android.database.SQLException
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.drawerlayout.widget.DrawerLayout
import app.tasks.CallbackDispatcher
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.search.SearchBar
import com.google.common.base.Function
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigUpdateCallback
import com.sydalin.garrotec.data.UserPropertyCallback
import com.sydalin.garrotec.legacy.data.LocalStorage
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.api.FirebaseRemoteConfigApi
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import okhttp3.Call
import okhttp3.EventListener
import timber.log.Timber

/**
 * Each method switches on its own set of kind values, and values outside that set fall to the
 * method's else branch, so one kind can mean different things in different methods.
 */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    AccessibilityViewCommand,
    LocalStorage.SaveCallback, OnSuccessListener<Any?>,
    OnFailureListener,
    OnCompleteListener<Any?>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    EventListener.Factory, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, ActivityResultCallback<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>,
    DataSource.Factory,
    BinarySearchSeeker.SeekTimestampConverter, Function<Any?, Any?> {

    /**
     * The MutableState is read when the result arrives, so the lambda it holds at delivery time
     * receives the result, not the one it held at registration.
     */
    override fun onActivityResult(result: Any?) {
        ((target as MutableState<*>).value as (Any?) -> Unit).invoke(result)
    }

    /**
     * The input is only cast; any input that is not a Track throws ClassCastException.
     */
    override fun apply(input: Any?): Any? = input as Track

    /**
     * timeUs is multiplied by field e and then divided by one million, and the result goes to
     * Util.j together with 0 and j - 1. For example, timeUs 2,000,000 with e = 44,100 gives 88,200
     * before that call.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val flacStreamMetadata = target as FlacStreamMetadata
        return Util.j(
            (timeUs * flacStreamMetadata.e) / 1000000L,
            0L,
            flacStreamMetadata.j - 1L
        )
    }

    /**
     * The held instance is returned on every call rather than a new one, so all callers share one
     * data source.
     */
    override fun createDataSource(): DataSource = target as RawResourceDataSource

    override fun create(call: Call) = okhttp3.internal.Util.a(target as okhttp3.EventListener, call)

    /**
     * kind 7, 8 and 12 handle the Crashlytics native component, the remote-config subscription and
     * App Check targets. Any other kind treats target as the Firestore auth credentials provider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            7 -> {
                val deferredProxy = target as CrashlyticsNativeComponentDeferredProxy
                com.google.firebase.crashlytics.internal.Logger.a.b(
                    "Crashlytics native component now available.",
                    null
                )
                // Runs once the deferred dependency resolves; the log line is written first, then
                // set is called on field b of the proxy.
                deferredProxy.b.set(provider.get() as CrashlyticsNativeComponent)
                return
            }

            // Subscribes target to the remote-config interop obtained from the provider, and logs
            // only after that call returns.
            8 -> {
                (provider.get() as FirebaseRemoteConfigInterop).a(target as CrashlyticsRemoteConfigListener)
                com.google.firebase.crashlytics.internal.Logger.a.b(
                    "Registering RemoteConfig Rollouts subscriber",
                    null
                )
                return
            }

            12 -> {
                val tokenProvider = target as FirebaseAppCheckTokenProvider
                // Field a is assigned and used under the provider's own lock, so the null check
                // and the b call see one value. A null result from the provider skips the b call.
                synchronized (tokenProvider) {
                    tokenProvider.a = provider.get() as InteropAppCheckTokenProvider?

                    if (tokenProvider.a != null)
                        tokenProvider.a!!.b()
                    return
                }
            }

            else -> {
                val authCredentialsProvider = target as FirebaseAuthCredentialsProvider
                // Under the lock the order is: store the auth provider, call c, then pass field a
                // to b on the new provider. This means c always runs after the new provider is in
                // place.
                synchronized (authCredentialsProvider) {
                    authCredentialsProvider.b = provider.get() as InternalAuthProvider
                    authCredentialsProvider.c()
                    authCredentialsProvider.b.b(authCredentialsProvider.a)
                    return
                }
            }
        }
    }

    /**
     * Kind 0 returns the drag handle's c result. Any other kind acts only when DrawerLayout.k
     * accepts the view and g(view) is not 2; it then calls b(view, true) and returns true, and
     * otherwise returns false.
     */
    override fun e(view: View): Boolean {
        when (kind) {
            0 -> {
                val dragHandleView = target
                return (dragHandleView as BottomSheetDragHandleView).c()
            }

            else -> {
                val drawerLayout = target
                val layout = drawerLayout as DrawerLayout
                return if (DrawerLayout.k(view) && layout.g(view) != 2) {
                    layout.b(view, true)
                    true
                } else false
            }
        }
    }

    /**
     * Runs as a datatransport critical section. Kinds 14 and 15 return the store's result, while
     * 16 and the default return null after their side effects.
     */
    override fun execute(): Any? {
        when (kind) {
            14 -> return (target as ClientHealthMetricsStore).g()
            15 -> return (target as EventStore).c()
            16 -> {
                (target as Uploader).i.a()
                return null
            }

            else -> {
                // For each TransportContext from b.y(), c.a is called with that context and 1, in
                // iterator order. With no contexts, no call is made.
                val initializer = target as WorkInitializer
                val context: Iterator<TransportContext?> =
                    initializer.b.y().iterator() as Iterator<TransportContext?>
                while (context.hasNext()) {
                    val transportContext = context.next()
                    initializer.c.a(transportContext as TransportContext, 1)
                }
                return null
            }
        }
    }

    /**
     * Only on success is the remote-config value read and written both to the application-wide
     * field and to shared preferences under the same key, where apply writes asynchronously. The
     * outcome is logged in every case, and the exception detail only when one is present.
     */
    override fun onSaved(success: Boolean, exception: SQLException?) {
        val impl = target as LocalStorageImpl
        if (success) {
            GarrotecApplication.selectedLessonName = impl.remoteConfigApi.remoteConfig.a("android_inapp_scales_hash")
            GarrotecApplication.sharedPreferences.edit()
                .putString(
                    "android_inapp_scales_hash",
                    GarrotecApplication.selectedLessonName
                ).apply()
        }
        Timber.d("Caching the scales is success: %s", success.toString())
        if (exception != null)
            Timber.d("Exception in caching scales: %s", exception.localizedMessage.toString())
    }

    /**
     * kind 18 to 21 choose which event each listener receives. Any other kind, including 22 from
     * the load-error constructor, delivers target as MediaLoadData to AnalyticsListener.c.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            18 -> (listener as Player.Listener).s(target as CueGroup)
            19 -> (listener as Player.Listener).f(target as Metadata)
            20 -> (listener as AnalyticsListener).r(target as PlaybackException)
            21 -> (listener as AnalyticsListener).b(target as DecoderCounters)
            else -> (listener as AnalyticsListener).c(target as MediaLoadData)
        }
    }

    /**
     * kind 4 reads the weeklyGoal field from a Firestore snapshot and reports it through the
     * callback. Any other kind cancels target as a ScheduledFuture with false, so a task that is
     * already running is not interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            4 -> {
                val folderPropertyCallback = target as UserPropertyCallback
                if (task.isSuccessful) {
                    // A successful task whose snapshot is null reaches no onResult call at all.
                    val documentSnapshot = task.result as DocumentSnapshot?
                    if (documentSnapshot != null) {
                        val firestorePath = FieldPath.a("weeklyGoal")
                        // Both the snapshot's c and the field lookup must be non-null; otherwise
                        // the Data not found error with code 1 is reported.
                        if (documentSnapshot.c != null &&
                            documentSnapshot.c!!.g(firestorePath.a) != null
                        ) {
                            val key = documentSnapshot.a(
                                String::class.java,
                                "weeklyGoal"
                            ) as String
                            // Skip leading and trailing whitespace to check for a blank goal
                            var length = 0
                            var index = key.length - 1
                            var zero = false
                            // Worked example with "  ab ": length advances to 2, zero flips, index
                            // drops from 4 to 3, and the loop stops at 'b', keeping "ab". For "
                            // ", length passes index, so the range is empty.
                            while (length <= index) {
                                val value = if (!zero) length else index
                                // Any character at or below the space character counts as
                                // whitespace, the same test String.trim uses.
                                val valueIsLowerThanSpace = key[value] <= ' '
                                if (!zero) {
                                    if (!valueIsLowerThanSpace) {
                                        zero = true
                                        continue
                                    }
                                    length++
                                } else if (valueIsLowerThanSpace) {
                                    index--
                                } else {
                                    break
                                }
                            }
                            // A non-blank value is read again and reported untrimmed. A blank
                            // value falls through to the Data not found error.
                            if (key.subSequence(length, index + 1).toString().isNotEmpty()) {
                                val weeklyGoal = documentSnapshot.a(
                                    String::class.java,
                                    "weeklyGoal"
                                ) as String?
                                if ("Bollywood" == weeklyGoal) {
                                    // A goal equal to the literal checked above is reported as a
                                    // fixed substitute value instead of itself.
                                    folderPropertyCallback.onResult("EzSnK71ZNL", null)
                                    return
                                }
                                folderPropertyCallback.onResult(weeklyGoal, null)
                                return
                            }
                        }
                        folderPropertyCallback.onResult(
                            null,
                            UserDataException(
                                1,
                                "Data not found"
                            )
                        )
                    }
                } else {
                    // The default message is used only when the task has no exception. An
                    // exception whose message is null yields a null message. Failures are reported
                    // with code 3.
                    var errorMessage: String? = "Error in fetching the data"
                    if (task.exception != null) {
                        errorMessage = task.exception!!.message
                    }
                    folderPropertyCallback.onResult(
                        null,
                        UserDataException(
                            3,
                            errorMessage
                        )
                    )
                }
                return
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Only mediaLoadData is kept, paired with kind 22, which invoke routes to its default branch.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(mediaLoadData, 22)

    constructor(eventTime: AnalyticsListener.EventTime, target: Any?, kind: Int) : this(target, kind)

    /**
     * Kind 3 pairs with onFailure, the only method that reads target as a FirebaseRemoteConfigApi.
     */
    constructor(firebaseRemoteConfigApi : FirebaseRemoteConfigApi, remoteConfigUpdateCallback: RemoteConfigUpdateCallback) :
        this(firebaseRemoteConfigApi, 3)

    /**
     * Any failure, whatever the exception, triggers remoteConfig.a() on the held API.
     */
    override fun onFailure(exception: Exception) {
        val firebaseRemoteConfigApi = target as FirebaseRemoteConfigApi
        firebaseRemoteConfigApi.remoteConfig.a()
    }

    override fun onSuccess(result: Any?) {
        (target as CallbackDispatcher).invoke(result)
    }

    /**
     * The search bar is focusable in touch mode exactly while touch exploration is enabled.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        (target as SearchBar).setFocusableInTouchMode(enabled)
    }

    /**
     * kind 9 turns the enqueue task into a Boolean and deletes the report file on success. Any
     * other kind counts down target as a CountDownLatch and returns null, whatever the task
     * outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            9 -> {
                target as SessionReportingCoordinator
                val successful = task.isSuccessful
                val logger = com.google.firebase.crashlytics.internal.Logger.a
                return if (successful) {
                    val report = task.result as CrashlyticsReportWithSessionId
                    logger.b(
                        "Crashlytics report successfully enqueued to DataTransport: " + report.c(),
                        null
                    )
                    val reportFile = report.b()
                    // A failed delete is only logged through logger.f; the continuation still
                    // returns true because the report was enqueued.
                    if (reportFile.delete())
                        logger.b("Deleted report file: " + reportFile.path, null)
                    else
                        logger.f("Crashlytics could not delete report file: " + reportFile.path, null)
                    true
                } else {
                    logger.f(
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    false
                }
            }

            else -> {
                val countDownLatch = target
                (countDownLatch as CountDownLatch).countDown()
                return null
            }
        }
    }
}
