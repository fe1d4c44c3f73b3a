/*
 * Runs one deferred action chosen by an integer kind, using three untyped slots (source, target
 * and payload) that the constructors fill and run() casts back to the types that kind needs. The
 * actions cover a quiz load from Room, a cached Firestore user-property read, an encoded-image
 * disk-cache write, ExoPlayer and DRM event forwarding, Firebase Performance metric dispatch, a
 * WorkManager processor completion step, the warm-up lesson screen update and a JavaScript call
 * into a YouTube web view. Kind 19 builds a kind-1 instance and queues it on the app's single
 * executor, so those two always run in that order on different threads. Callers must store objects
 * of exactly the types run() expects for their kind, or run() throws ClassCastException.
 */
package background

import android.content.Context
import android.content.Intent
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.room.QueryInterceptorDatabase
import androidx.work.Logger
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.futures.SettableFuture
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.BufferedDiskCache
import com.facebook.imagepipeline.image.EncodedImage
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.Source
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.data.api.FirebaseUserDataApiImpl
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase
import com.sydalin.garrotec.legacy.tasks.GenerateDailyBiteTask
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.utils.JsonUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeTransitionUtils
import com.sydalin.garrotec.ui.features.warmup.WarmUpContract
import com.sydalin.garrotec.ui.features.warmup.WarmUpPresenter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer
import dispatch.CallbackRunnable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import timber.log.Timber

/**
 * Runs one of several deferred callbacks, selected by [kind], on the captured values.
 */
class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(). The values 0 to 19 have their own branches, and every other
     * value, including negatives, goes to the web-view JavaScript call.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning of source, target and payload changes with kind. For example, source holds a SQL
     * string for kinds 3 and 4 but a TransportManager for kinds 13 to 15.
     */
    @JvmField
    val source: Any?

    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(
        target: FirebaseUserDataApiImpl,
        payload: AppDataRepositoryImpl.LongUserPropertyCallback,
        source: String
    ) {
        // This constructor always produces a kind-1 task, so the Firestore property read can be
        // queued without passing a kind (kind 19 relies on this).
        this.kind = 1
        this.target = target
        this.payload = payload
        this.source = source
    }

    /**
     * Generic constructor that takes the slots in source, target, payload order. A call whose
     * second argument is statically a String resolves to the next constructor instead, because
     * String? is more specific than Any?.
     */
    constructor(source: Any?, target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.target = target
        this.payload = payload
    }

    /**
     * Here target comes first and the String goes into source. Callers must match this order to
     * the slot that their kind reads.
     */
    constructor(target: Any?, source: String?, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.source = source
        this.payload = payload
    }

    /**
     * Each branch works only on its own slots and shares no state with the other branches, except
     * that kind 19 creates a kind-1 instance.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The query runs on the thread calling run(). Only the delivery of the result
                // through CallbackRunnable kind 4 moves to the ExecutorService held in target.
                val quizzes = MyRoomDatabase.getInstance(GarrotecApplication.instance)
                    .quizzesDao()
                    .getQuizzes(source as String)
                val resultRunnable = CallbackRunnable(4, payload as CourseDataRepository.QuizCallback, quizzes)
                (target as ExecutorService).execute(resultRunnable)
            }
            1 -> {
                val api = target as FirebaseUserDataApiImpl
                val callback = payload as AppDataRepositoryImpl.LongUserPropertyCallback
                val key = source as String
                // A user who is not signed in never reaches Firestore, and the callback gets a
                // null value instead.
                val userAuth = api.userAuth
                if (userAuth.isSignedIn()) {
                    // Source.CACHE reads only Firestore's local cache, so this read makes no
                    // network round trip. The listener built by a_2 receives the key and the
                    // callback.
                    api.initFirestore().usersCollection().document(userAuth.uid).get(Source.CACHE)
                        .addOnCompleteListener(a_2(1, key, callback))
                } else {
                    Timber.d("No parse user is logged in")
                    // The callback receives a null value with an error of code 0, so it must
                    // handle a missing result.
                    callback.onResult(null, UserDataException(0, "User not found"))
                }
            }
            2 -> {
                val encodedImage = payload as EncodedImage?
                val diskCache = source as BufferedDiskCache
                val cacheKey = target as CacheKey
                val stagingArea = diskCache.stagingArea
                // The finally block makes the staging-area call and EncodedImage.f run even if the
                // disk write b throws. The exception still leaves run() afterwards.
                try {
                    diskCache.b(cacheKey, encodedImage)
                } finally {
                    // The !! requires a non-null image here, even though the payload cast allows
                    // null.
                    stagingArea.c(cacheKey, encodedImage!!)
                    EncodedImage.f(encodedImage)
                }
            }
            3 -> {
                // Kinds 3 and 4 differ only in the argument container: an array for o and a list
                // for j.
                QueryInterceptorDatabase.o(
                    target as QueryInterceptorDatabase,
                    source as String,
                    payload as Array<Any?>
                )
            }
            4 -> {
                QueryInterceptorDatabase.j(target as QueryInterceptorDatabase, source as String, payload as List<Any?>)
            }
            5 -> {
                val activity = target as PracticeActivity
                val lessonType = source as String
                val playbackMode = payload as Utils.PLAYBACK_MODE
                // If practiceFragment is null, the safe call makes this a no-op.
                activity.practiceFragment?.startLesson(lessonType, playbackMode)
            }
            6 -> {
                val practiceTransitionUtils = source as PracticeTransitionUtils
                val model = target as UserJourneyStepTransitionModel
                val activity = payload as PracticeActivity
                // The static flag is set before the popup is dismissed, so it is already true when
                // the later steps run.
                PracticeActivity.restartClicked = true
                Timber.d("PRACTICE_SCREEN_STATE :=> onClickRestart")
                // feedbackPopup must be non-null. Otherwise the !! throws and the scores are never
                // reset and the practice never restarts.
                practiceTransitionUtils.feedbackPopup!!.dismiss()
                PracticeTransitionUtils.resetSegmentScores(practiceTransitionUtils, model)
                Timber.d("PRACTICE_SCREEN_STATE :=> post updateSegmentsInfo")
                if (PracticeActivity::class.java == PracticeActivity::class.java) {
                    activity.restartPractice()
                }
            }
            7 -> {
                val dispatcher = source as AudioRendererEventListener.EventDispatcher
                val decoderReuseEvaluation = payload as DecoderReuseEvaluation?
                dispatcher.listener!!.onAudioInputFormatChanged(target as Format, decoderReuseEvaluation)
            }
            8 -> {
                val dispatcher = source as DrmSessionEventListener.EventDispatcher
                (target as DrmSessionEventListener).onDrmSessionManagerError(
                    dispatcher.windowIndex,
                    dispatcher.mediaPeriodId,
                    payload as Exception
                )
            }
            9 -> {
                val intent = target as Intent
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val enhancedIntentService = source as EnhancedIntentService
                try {
                    enhancedIntentService.c(intent)
                } finally {
                    taskCompletionSource.setResult(null)
                }
            }
            10 -> {
                val dispatcher = source as MediaSourceEventListener.EventDispatcher
                (target as MediaSourceEventListener).n(
                    dispatcher.windowIndex,
                    dispatcher.mediaPeriodId,
                    payload as MediaLoadData
                )
            }
            11 -> {
                SessionManager.b(source as SessionManager, target as Context, payload as PerfSession)
            }
            12 -> {
                val instance = payload as WarmUpPresenter
                val viewRef = instance.viewRef
                // A null error means success. Then the lesson JSON in source is used.
                val error = target as GenerateDailyBiteTask.DailyBiteException?
                if (error == null) {
                    val lessonJson = source as String?
                    if (lessonJson != null && lessonJson.length != 0) {
                        instance.lastLessonJson = lessonJson
                        // An anonymous TypeToken subclass keeps the generic
                        // List<PractiseLessonParams> type at runtime for Gson.
                        val type = object : TypeToken<List<PractiseLessonParams>>() {}.type
                        instance.lessonList = JsonUtils.fromJson2(lessonJson, type)
                        // The JSON is stored and parsed even when the view is gone. In that case
                        // the method just returns at the end of this block.
                        if (viewRef.get() != null) {
                            val lessons = instance.lessonList
                            if (lessons != null && !lessons.isEmpty()) {
                                viewRef.get()!!.setLoading(false)
                                val filterMode = instance.filterMode
                                // The title string depends on filterMode. Any mode other than the
                                // two named ones gets the vitals title.
                                if (filterMode == "daily_bite") {
                                    val view = viewRef.get()!!
                                    val title = GarrotecApplication.instance!!.getString(R.string.daily_bite_screen_title)
                                    view.setTitle(title)
                                } else if (filterMode == "5_mins_warmup") {
                                    val view = viewRef.get()!!
                                    val title = GarrotecApplication.instance!!.getString(R.string._2_mins_warmup_screen_title)
                                    view.setTitle(title)
                                } else {
                                    val view = viewRef.get()!!
                                    val title = GarrotecApplication.instance!!.getString(
                                        R.string.daily_bite_screen_title_vitals,
                                        null
                                    )
                                    view.setTitle(title)
                                }
                                val view = viewRef.get()!!
                                view.showLessons(instance.lessonList!!)
                                // The last attempted index defaults to -1 when the preference is
                                // missing, and -1 counts as never started.
                                instance.currentLessonIndex = GarrotecApplication.preferences!!.getInt(
                                    "GenerateDailyBiteTask.LAST_ATTEMPTED_LESSON_INDEX",
                                    -1
                                )
                                viewRef.get()!!.refreshLessons()
                                val lessonIndex = instance.currentLessonIndex
                                // This picks the action label. With 5 lessons: index 4 gives
                                // "Repeat". Index 2 with a first lesson whose practice mode is not
                                // 2 gives "Resume". Index 2 with mode 2 also gives "Resume",
                                // through the next branch. Index -1 gives "Start".
                                if (lessonIndex >= 0 && lessonIndex == instance.lessonList!!.size - 1) {
                                    viewRef.get()!!.enqueueWork("Repeat")
                                } else if (instance.currentLessonIndex >= 0 &&
                                    instance.lessonList!![0].getPracticeMode() != 2
                                ) {
                                    viewRef.get()!!.enqueueWork("Resume")
                                } else if (instance.currentLessonIndex >= 1) {
                                    if (instance.lessonList!![0].getPracticeMode() == 2) {
                                        viewRef.get()!!.enqueueWork("Resume")
                                    } else {
                                        viewRef.get()!!.enqueueWork("Start")
                                    }
                                } else {
                                    viewRef.get()!!.enqueueWork("Start")
                                }
                                // The goal data loads only on the success path. The return then
                                // skips the error handling below.
                                instance.loadDataForGoal()
                                return
                            }
                            // The list is null or empty after parsing, so loading stops and the
                            // generic cannot-load message is shown.
                            viewRef.get()!!.setLoading(false)
                            val view = viewRef.get()!!
                            val message = GarrotecApplication.instance!!.getString(R.string.daily_bite_cannot_load)
                            view.showError(message)
                        }
                        return
                    }
                }
                if (error != null) {
                    // Every code checks the view first. Code 2 also dismisses the edit dialog,
                    // codes 1 and 4 only stop loading, codes 5 and 6 also close the screen, and
                    // any code not listed leaves the view untouched.
                    val errorCode = error.code
                    if (errorCode == 2) {
                        if (viewRef.get() != null) {
                            viewRef.get()!!.setLoading(false)
                            viewRef.get()!!.dismissEditTextDialog()
                        }
                    } else if (errorCode == 1) {
                        if (viewRef.get() != null) {
                            viewRef.get()!!.setLoading(false)
                        }
                    } else if (errorCode == 4) {
                        if (viewRef.get() != null) {
                            viewRef.get()!!
                            viewRef.get()!!.setLoading(false)
                        }
                    } else if (errorCode == 0) {
                        if (viewRef.get() != null) {
                            // Codes 0, 5 and 6 show the same fetch-failure text. Only 5 and 6
                            // close the screen afterwards.
                            viewRef.get()!!.showError("Sorry, could not fetch lessons for you")
                            viewRef.get()!!.setLoading(false)
                        }
                    } else if (errorCode == 6) {
                        if (viewRef.get() != null) {
                            viewRef.get()!!.showError("Sorry, could not fetch lessons for you")
                            viewRef.get()!!.setLoading(false)
                            viewRef.get()!!.closeScreen()
                        }
                    } else if (errorCode == 5) {
                        if (viewRef.get() != null) {
                            viewRef.get()!!.showError("Sorry, could not fetch lessons for you")
                            viewRef.get()!!.setLoading(false)
                            viewRef.get()!!.closeScreen()
                        }
                    } else if (errorCode == 7 && viewRef.get() != null) {
                        // Code 7 means the lesson list is empty, and it has its own message.
                        viewRef.get()!!.showError("Sorry, no lessons for daily bite")
                        viewRef.get()!!.setLoading(false)
                    }
                }
            }
            13 -> {
                val transportManager = source as TransportManager
                // Kinds 13, 14 and 15 each wrap one metric type in a fresh PerfMetric builder.
                // They hand it to d together with the app process state in payload.
                val builder = PerfMetric.newBuilder()
                builder.setGaugeMetric(target as GaugeMetric)
                transportManager.d(builder, payload as ApplicationProcessState)
            }
            14 -> {
                val transportManager = source as TransportManager
                val builder = PerfMetric.newBuilder()
                builder.setTraceMetric(target as TraceMetric)
                transportManager.d(builder, payload as ApplicationProcessState)
            }
            15 -> {
                val transportManager = source as TransportManager
                val builder = PerfMetric.newBuilder()
                builder.setNetworkRequestMetric(target as NetworkRequestMetric)
                transportManager.d(builder, payload as ApplicationProcessState)
            }
            16 -> {
                (target as BiConsumer<String, ConfigContainer>).accept(source as String, payload as ConfigContainer)
            }
            17 -> {
                val processor = source as Processor
                val future = target as SettableFuture<Boolean>
                val workerWrapper = payload as WorkerWrapper
                // The default of true is kept when the future is interrupted or fails, so a worker
                // whose outcome is unknown is reported for rescheduling.
                var needsReschedule = true
                try {
                    // get() blocks this thread until the worker's future completes.
                    needsReschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // keep the default and reschedule
                } catch (e: ExecutionException) {
                    // keep the default and reschedule
                }
                // The whole completion step holds the processor's lock k, so the bookkeeping and
                // the listener calls are not interleaved with other users of that lock.
                synchronized(processor.k) {
                    val id = workerWrapper.c.generationalId()
                    val workSpecId = id.workSpecId
                    // b is called only when c returns a wrapper equal to this one, so a different
                    // wrapper registered under the same work spec id is left as it is.
                    if (processor.c(workSpecId) == workerWrapper) {
                        processor.b(workSpecId)
                    }
                    Logger.get().a(
                        Processor.l,
                        processor.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule
                    )
                    // Every registered listener receives the generational id and the reschedule
                    // flag, still inside the lock.
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, needsReschedule)
                    }
                }
            }
            18 -> {
                val dispatcher = source as VideoRendererEventListener.EventDispatcher
                val decoderReuseEvaluation = payload as DecoderReuseEvaluation?
                dispatcher.listener!!.onVideoInputFormatChanged(target as Format, decoderReuseEvaluation)
            }
            19 -> {
                val repository = target as AppDataRepositoryImpl
                val key = source as String
                val userPropertyCallback = payload as UserDataRepository.UserPropertyCallback
                // firebaseUserDataApi must be set, otherwise the !! throws before any work is
                // queued.
                val userDataApi = repository.firebaseUserDataApi!!
                // The caller's callback is wrapped with the repository and the key, and that
                // wrapper is what the kind-1 branch later calls.
                val propertyCallback = AppDataRepositoryImpl.LongUserPropertyCallback(
                    userPropertyCallback,
                    repository,
                    key
                )
                val executors = AppExecutors.getInstance()
                val fetchRunnable = DispatchRunnable(userDataApi, propertyCallback, key)
                // The kind-1 fetch runs later on the single executor rather than on the thread
                // that ran this branch.
                executors.singleExecutor.execute(fetchRunnable)
            }
            else -> {
                // source names the JavaScript function and payload holds its arguments.
                val jSCallback = source as String
                // The arguments are joined with their toString() and commas, without quoting. For
                // example, "seekTo" with [30, true] becomes "javascript:seekTo(30,true)", so
                // string arguments must already include their quotes.
                val obj = payload as ArrayList<*>
                (target as WebViewYouTubePlayer).loadUrl("javascript:$jSCallback(${obj.joinToString(",")})")
            }
        }
    }
}
