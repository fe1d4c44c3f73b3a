/*
 * Carries out one of thirty small jobs, picked by the integer tag and fed by two untyped values,
 * target and argument. run() sends the tag to one method. Each method casts both values to the
 * exact types it expects, so a caller must pair the tag with matching objects or the cast throws.
 * The jobs cover work futures, local database inserts, Retrofit responses, a DynamoDB scan, a
 * Firestore read, quiz queues, view updates, S3 downloads and practice screen steps. Results go
 * back through the callbacks, views or fragments passed in, and the object keeps nothing but its
 * three constructor values.
 */
package app.dispatch2

import android.database.SQLException
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.ListenableWorker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.ConversionSchemas
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapperConfig
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.services.s3.AmazonS3Client
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.LocalStorage
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository.AvailablePracticeTimeCallback
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository.UserSavePsdsCallback
import com.sydalin.garrotec.legacy.data.api.DynamoDBApi.GetScalesCallback
import com.sydalin.garrotec.legacy.data.api.DynamoDBApiImpl
import com.sydalin.garrotec.legacy.data.api.FirebaseUserDataApi.UserDataCallback
import com.sydalin.garrotec.legacy.data.api.FirebaseUserDataApiImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizViewModel
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.views.SegmentsAnimationView
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeTransitionUtils
import kotlin.jvm.internal.Ref
import listeners.UserDataCompleteListener
import retrofit2.Response
import storage.QuizzesSaveCallback
import timber.log.Timber
import timerx.SemanticsHolder
import timerx.StopwatchImpl
import java.util.LinkedList

// Runs one of several small tasks, chosen by [tag], on [target] and [argument].
@Suppress("UNCHECKED_CAST")
class DispatchRunnable(
    val tag: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Tags 0 to 28 each map to the method with that number. Any other value, including negatives
     * or numbers above 29, falls to the else branch and runs run29.
     */
    override fun run() {
        when(tag) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            18 -> run18()
            19 -> run19()
            20 -> run20()
            21 -> run21()
            22 -> run22()
            23 -> run23()
            24 -> run24()
            25 -> run25()
            26 -> run26()
            27 -> run27()
            28 -> run28()
            else -> run29()
        }
    }

    // Passes on the worker's foreground info unless the work was cancelled
    private fun run0() {
        val runnable = target as WorkForegroundRunnable
        // The cancelled flag is read once before the branch, so a cancellation that arrives after
        // this read is not seen by this task.
        val cancelled = runnable.a.isCancelled
        val foregroundFuture = argument as SettableFuture<Any?>
        if (!cancelled) {
            foregroundFuture.l(runnable.d.a())
        } else {
            // The true argument is the standard Future mayInterruptIfRunning flag.
            foregroundFuture.cancel(true)
        }
    }

    // Retries the work if its constraints are unmet, else takes over the inner worker's result
    private fun run1() {
        val worker = target as ConstraintTrackingWorker
        val innerFuture = argument as ListenableFuture<ListenableWorker.Result>
        // Synchronizing on worker.f makes the read of worker.g and the call on worker.h one step
        // for any other code that locks the same object.
        synchronized(worker.f) {
            if (worker.g) {
                worker.h.j(ListenableWorker.Result.Retry())
            } else {
                worker.h.l(innerFuture)
            }
        }
    }

    // Saves scales in the local database
    private fun run2() {
        // The database is looked up through the application instance on every run. Nothing is
        // cached in this object.
        val dao = MyRoomDatabase.getDatabase(GarrotecApplication.instance).scalesDao()
        val scales = target as List<Nothing>
        // Success is judged only by count: 5 scales that give back 5 results report true, and 5
        // that give back 4 report a SQLException. An empty list reports success because 0 equals
        // 0.
        val insertedCount = dao.insertAll(scales).size
        val size = scales.size
        val callback = argument as LocalStorage.SaveCallback
        // An exception thrown by insertAll itself leaves run2 before this check, and the callback
        // is not called.
        if (insertedCount != size) {
            callback.onComplete(false, SQLException("Unable to insert records"))
        } else {
            callback.onComplete(true, null)
        }
    }

    // Reports a lesson type that has no PSDs support
    private fun run3() {
        // A null argument makes the non-null String cast throw before the callback is reached.
        val error = IllegalStateException("Unsupported lesson type " + (argument as String))
        (target as PractiseDataRepository.PSDsDataCallback).onResult(error, null)
    }

    // Hands the loaded quizzes to the callback
    private fun run4() {
        (target as CourseDataRepository.QuizCallback).onQuizzesLoaded(argument as List<Nothing>)
    }

    // Saves quizzes in the local database
    private fun run5() {
        val dao = MyRoomDatabase.getDatabase(GarrotecApplication.instance).quizzesDao()
        val quizzes = target as List<Nothing>
        // This uses the same count rule as the scales save. For example, 3 quizzes that give back
        // 3 results report true.
        val insertedCount = dao.insertAll(quizzes).size
        val size = quizzes.size
        val callback = argument as QuizzesSaveCallback
        if (insertedCount != size) {
            callback.onComplete(false, SQLException("Unable to insert records"))
        } else {
            callback.onComplete(true, null)
        }
    }

    // Reports a failed PSDs save request
    private fun run6() {
        val throwable = target as Throwable
        Timber.d("@ 3" + throwable.message)
        // The target must be an Exception. A Throwable that is only an Error fails this cast, and
        // the callback is not called.
        val error = throwable as Exception
        (argument as UserSavePsdsCallback).onResult(null, error)
    }

    // Handles the response of a PSDs save request
    private fun run7() {
        val response = target as Response<UserPsdsResposne>
        val successful = response.isSuccessful
        val callback = argument as UserSavePsdsCallback
        if (successful) {
            Timber.d("@ 1")
            // A successful response can still carry a null body, and that null is passed on
            // unchanged.
            callback.onResult(response.body(), null)
        } else {
            // The error body is read only for the log. The try makes sure a failed read cannot
            // stop the callback below.
            try {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    Timber.d("@ 2 %s \$\$\$", errorBody.string())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only the HTTP status message goes to the callback, not the error body text.
            callback.onResult(null, Exception(response.message()))
        }
    }

    // Reports a failed practice time request
    private fun run8() {
        Timber.d("@ 3")
        val error = argument as Exception
        (target as AvailablePracticeTimeCallback).onResult(null, error)
    }

    // Handles the response of a practice time request
    private fun run9() {
        val response = target as Response<GetAvailablePracticeTimeResponse>
        val successful = response.isSuccessful
        val callback = argument as AvailablePracticeTimeCallback
        if (successful) {
            // A successful response with no body throws here, and the callback is never called.
            val body = response.body()!!
            // Both HTTP success and a status of 200 in the body are needed. An HTTP 200 whose body
            // says 401 falls through to the error path below.
            if (body.status == 200) {
                Timber.d("@ 1")
                callback.onResult(body, null)
                return
            }
        }
        try {
            // For responses that reached here through the status check, Retrofit gives a null
            // errorBody, so only the message is reported.
            val errorBody = response.errorBody()
            if (errorBody != null) {
                Timber.d("@ 2 %s \$\$\$", errorBody.string())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback.onResult(null, Exception(response.message()))
    }

    // Scans the scales table
    private fun run10() {
        val callback = argument as GetScalesCallback
        val api = target as DynamoDBApiImpl
        try {
            val expression = DynamoDBScanExpression()
            // A null mapper throws inside the try and is reported to the callback like any scan
            // failure.
            val mapper = api.mapper!!
            callback.onResult(
                mapper.c(
                    expression,
                    DynamoDBMapperConfig(
                        null, null,
                        DynamoDBMapperConfig.TableNameOverride(api.tablePrefix + "scales"), null, ConversionSchemas.b
                    )
                ),
                null
            )
        } catch (e: Exception) {
            callback.onResult(null, e)
        }
    }

    // Reads the signed-in user's document from Firestore
    private fun run11() {
        val api = target as FirebaseUserDataApiImpl
        val auth = api.userAuth
        val callback = argument as UserDataCallback
        try {
            if (auth.isUserSignedIn()) {
                // The read goes through Source.DEFAULT. Its result reaches the callback only
                // through UserDataCompleteListener, so this method returns before the data
                // arrives.
                api.firestoreHelper().usersCollection().document(auth.getUserId()).get(Source.DEFAULT)
                    .addOnCompleteListener(UserDataCompleteListener(callback, 4))!!
            } else {
                Timber.d("No parse user is logged in")
                // When no user is signed in, the callback gets a UserDataException with code 0
                // straight away.
                callback.onResult(null, UserDataException(0, "User not found"))
            }
        } catch (e: Exception) {
            // Exceptions are recorded to Crashlytics with the user id and login state. The
            // callback is not called on this path.
            val details = "\nUserId: " + auth.getUserId() + "\nisLoggedIn: " + auth.isLoggedIn()
            val crashlytics = GarrotecApplication.crashlytics!!
            crashlytics.recordException(Exception("Firestore Invalid DocumentReference: " + e.message + details))
            e.printStackTrace()
        }
    }

    // Queues the quizzes of a module
    private fun run12() {
        val module = target as Module
        val viewModel = argument as QuizViewModel
        val quizIds = module.quizIds
        if (quizIds != null) {
            val queue = LinkedList<String>()
            // A fresh queue replaces any earlier one before loadNextQuiz runs, so loading starts
            // from the first id of this module.
            viewModel.quizIdsQueue = queue
            queue.addAll(listOf(*quizIds))
            // postValue lets this run off the main thread. The plain totalQuizzes field is set as
            // well.
            viewModel.totalQuizzesLiveData.postValue(quizIds.size)
            viewModel.totalQuizzes = quizIds.size
            // When quizIds is null, nothing happens and no quiz is loaded. An empty array still
            // sets the total to 0 and calls loadNextQuiz.
            viewModel.loadNextQuiz()
        }
    }

    // Queues the quizzes of a lesson
    private fun run13() {
        val lesson = target as Lesson
        val viewModel = argument as QuizViewModel
        val quizIds = lesson.quizIds
        if (quizIds != null) {
            val queue = LinkedList<String>()
            // The queue is swapped in the same way as for a module. The ids are then logged before
            // the totals are posted.
            viewModel.quizIdsQueue = queue
            queue.addAll(listOf(*quizIds))
            Timber.d("The requested quiz ids are: %s", viewModel.quizIdsQueue)
            viewModel.totalQuizzesLiveData.postValue(quizIds.size)
            viewModel.totalQuizzes = quizIds.size
            viewModel.loadNextQuiz()
        }
    }

    // Adds the song segments to the view, sized by their durations, with gaps between them
    private fun run14() {
        val view = argument as SegmentsAnimationView
        val segments = target as List<SongSegmentsInfo>?
        if (segments != null) {
            // The gap width is a fraction of the view width. For example, an 8 px gap in a 400 px
            // view gives 0.02.
            val gapWidth = view.resources.getDimension(R.dimen.segment_gap_width) / view.width
            // Each pair of neighbouring segments has one gap. With 3 segments and 0.02 gaps, the
            // segments share 1 - 2 × 0.02 = 0.96 of the width.
            view.segmentsWidthFraction = 1 - (segments.size - 1) * gapWidth
            for (info in segments) {
                // Durations are added to the totalDuration the view already holds, not to a fresh
                // zero.
                view.totalDuration = info.segmentEndTime - info.getmStartTime() + view.totalDuration
            }
            // With durations 10, 20 and 10 and a total of 40, the widths are 0.24, 0.48 and 0.24.
            // Together with two 0.02 gaps they fill 1.0.
            segments.forEachIndexed { index, info ->
                view.addSegment(
                    info,
                    (info.segmentEndTime - info.getmStartTime()) * view.segmentsWidthFraction / view.totalDuration
                )
                // A gap follows every segment except the last.
                if (index < segments.size - 1) {
                    view.addSegment(SongSegmentsInfo(true), gapWidth)
                }
            }
        }
    }

    // Delivers an event to its handler
    private fun run15() {
        // Only the entry's key is used, as the handler. Its value is ignored.
        val handler = (target as Map.Entry<*, *>).key as EventHandler<Any?>
        handler.handle(argument as Event<Any?>)
    }

    // Shows the elapsed time
    private fun run16() {
        val activity = target as AlraVanActivity
        val timeSec = argument as String
        activity.setTimerText(timeSec)
        // The progress bar is hidden after the text is set.
        activity.binding.timerLayout.progressBar.visibility = View.GONE
    }

    // Sets and clears the transition's view tags
    private fun run17() {
        val transition = target as ViewTransition
        val views = argument as Array<View>
        // A value of -1 in either field skips its loop. Otherwise the field is used as a tag key:
        // the first loop stamps each view with System.nanoTime(), and the second clears the tag to
        // null.
        if (transition.p != -1) {
            for (view in views) {
                view.setTag(transition.p, System.nanoTime())
            }
        }
        if (transition.q != -1) {
            for (view in views) {
                view.setTag(transition.q, null)
            }
        }
    }

    // Smoothly scrolls to the position of the item at the given index
    private fun run18() {
        val activity = target as CourseDetailsActivity
        val index = argument as Ref.IntRef
        val binding = activity.bindingActivityCourseDetailsNew
        // For index 2, the target y is 2 × 200 + 950 = 1350.
        val targetY = index.element * 200 + 950
        val scrollView = binding.scrollView
        // The first two arguments are offsets from the current scroll position. With scrollY at
        // 300, the vertical offset is 1050, and the horizontal offset brings x back to 0.
        scrollView.u(0 - scrollView.scrollX, targetY - scrollView.scrollY, 1000, false)
    }

    private fun run19() {
        val stopwatch = target as StopwatchImpl
        val holder = argument as SemanticsHolder
        stopwatch.a(holder.b)
    }

    private fun run20() {
        // The nullable cast lets a null typeface through to the callback.
        val typeface = argument as Typeface?
        (target as ResourcesCompat.FontCallback).c(typeface)
    }

    // Runs the task at background priority
    private fun run21() {
        val runnable = argument as Runnable
        try {
            // The priority is set on the calling thread and is not restored, so it stays after the
            // task returns.
            android.os.Process.setThreadPriority(10)
        } catch (e: Throwable) {
            // the task runs at the current priority instead
        }
        runnable.run()
    }

    private fun run22() {
        val activity = target as ComponentActivity
        val dispatcher = argument as OnBackPressedDispatcher
        activity.addObserverForBackInvoker(dispatcher)
    }

    private fun run23() {
        `MultiInstanceInvalidationClient$callback$1`.L(
            target as MultiInstanceInvalidationClient,
            argument as Array<String>
        )
    }

    private fun run24() {
        TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
    }

    private fun run25() {
        val splitInfoList = argument as ArrayList<Nothing>
        ExtensionEmbeddingBackend.SplitListenerWrapper.a(
            target as ExtensionEmbeddingBackend.SplitListenerWrapper,
            splitInfoList
        )
    }

    private fun run26() {
        SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
            target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
            argument as WindowLayoutInfo
        )
    }

    // Downloads the session files and reports the progress to the fragment's listener
    private fun run27() {
        val fragment = argument as DownloadProgressUIFragment
        // A null file list throws at once, and no status is set on the fragment.
        val files = (target as List<DownloadFile>?)!!
        var feedbackFile: DownloadFile? = null
        for (file in files) {
            // If several files have the feedback type, the last one in the list is checked.
            if (PractiseSessionDetails.FIELD_NAMES.s3FeedbackFileKey.toString() == file.type) {
                feedbackFile = file
            }
        }
        if (feedbackFile != null) {
            // The feedback file has to exist on S3; up to three checks
            var exists = false
            var attempt = 0
            // For example, if the first attempt throws and the second finds nothing, the third
            // attempt decides. Exceptions other than AmazonClientException leave the method.
            while (!exists && attempt < 3) {
                try {
                    val s3 = GarrotecApplication.instance!!.getS3Client()
                    val bucket = feedbackFile.bucket
                    val url = feedbackFile.url
                    exists = (s3 as AmazonS3Client).doesObjectExist(bucket, url)
                } catch (e: AmazonClientException) {
                    Timber.e("Exception in checking if the file exists or not: " + e.message)
                }
                attempt++
            }
            if (!exists) {
                val status = Utils.checkInternetStatus()
                // Without internet, that connection status is reported instead of a lost file,
                // because the missing file may only reflect a failed check.
                if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                    fragment.downloadStatus = status
                    // The status is stored on the fragment in every case. The listener hears of it
                    // only while the fragment is resumed.
                    if (fragment.downloadListener != null && fragment.isResumed) {
                        val listener = fragment.downloadListener!!
                        listener.onDownloadFailed(fragment.downloadStatus)
                    }
                    return
                }
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                if (fragment.isResumed) {
                    fragment.downloadListener?.onDownloadFailed(fragment.downloadStatus)
                }
                return
            }
        }
        val observers = ArrayList<TransferObserver>()
        for (file in files) {
            // A file with a null url stops the run with S3_FILE_KEY_NULL. Downloads started for
            // earlier files in the list are not touched here.
            if (file.url == null) {
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.S3_FILE_KEY_NULL
                if (fragment.isResumed) {
                    fragment.downloadListener?.onDownloadFailed(fragment.downloadStatus)
                }
                return
            }
            try {
                observers.add(fragment.startDownload(file))
            } catch (e: AmazonClientException) {
                Timber.e("AWSExcep $e")
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.AMAZON_S3_CLIENT_EXCEPTION
                if (fragment.isResumed) {
                    fragment.downloadListener?.onDownloadError(fragment.downloadStatus)
                }
                return
            } catch (e: Exception) {
                Timber.e("AWSExcep $e")
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.AMAZON_S3_CLIENT_EXCEPTION
                if (fragment.isResumed) {
                    fragment.downloadListener?.onDownloadError(fragment.downloadStatus)
                }
                return
            }
        }
        // These two fields are the baseline for stall detection in the loop below.
        fragment.lastProgressTime = SystemClock.uptimeMillis()
        fragment.lastProgress = 0.0f
        // Poll the transfers until all complete, the feedback file fails or the progress stalls
        while (true) {
            var progress = 0.0f
            var allCompleted = true
            for (observer in observers) {
                // Only a failed file whose key ends in ".fdbk" ends the run. Other failed files
                // keep allCompleted false, so the loop goes on until the stall check acts.
                if (observer.state == TransferState.FAILED) {
                    val key = observer.key
                    if (key.endsWith(".fdbk")) {
                        fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_FROM_DWNLD_MANAGER_FILE
                        if (fragment.downloadListener != null && fragment.isResumed) {
                            val listener = fragment.downloadListener!!
                            listener.onDownloadFailed(fragment.downloadStatus)
                        }
                        return
                    }
                }
                if (observer.state != TransferState.COMPLETED) {
                    allCompleted = false
                }
                // Progress is the sum of per-file fractions, so it runs from 0 to the number of
                // files. For example, 50/100 and 30/60 give 1.0.
                val bytesTransferred = observer.bytesTransferred
                // Files with no bytes yet add nothing, which also keeps a 0/0 NaN out of the sum
                // while bytesTotal is still 0.
                if (0L != bytesTransferred) {
                    progress += bytesTransferred * 1.0f / observer.bytesTotal
                }
            }
            // With an empty list of observers, this is true on the first pass, and completion is
            // reported at once.
            if (allCompleted) {
                fragment.onDownloadComplete()
                return
            }
            // Any change in progress, even a drop, resets the stall timer.
            if (progress != fragment.lastProgress) {
                fragment.lastProgress = progress
                fragment.lastProgressTime = SystemClock.uptimeMillis()
            }
            // The threshold comes from remote config in milliseconds. With 30000, a stall of just
            // over 30 s calls handleSlowDownload. A true result keeps polling, and since the timer
            // is not reset, it is called again on each pass.
            if (SystemClock.uptimeMillis() - fragment.lastProgressTime
                > RemoteConfigRepoImpl.getInstance().getLong("dwnldScreenThrsldTime").toInt()
                && !fragment.handleSlowDownload()
            ) {
                return
            }
            try {
                // Polling happens every 150 ms. An interrupt is logged and the loop carries on.
                Thread.sleep(150L)
            } catch (e: InterruptedException) {
                Timber.e(e, "The thread sleep was interrupted")
            }
        }
    }

    // Runs the pending task unless the practice was stopped
    private fun run28() {
        // The stop flag is checked first. The ref's element is then read at run time, so the
        // runnable it holds at that moment runs, or nothing runs if it is null.
        if (!(target as PracticeActivity).practiceStopped) {
            val pending = (argument as Ref.ObjectRef<Runnable?>).element
            pending?.run()
        }
    }

    // Dismisses the popup, closes the practice screen and moves on
    private fun run29() {
        val transitionUtils = target as PracticeTransitionUtils
        val activity = argument as PracticeActivity
        try {
            // If dismiss throws, the catch below also skips finish and openNextScreen.
            transitionUtils.popupWindow?.dismiss()
            if (PracticeActivity::class.java == PracticeActivity::class.java) {
                activity.finish()
            }
            // The next screen is opened after finish has been called on the current activity.
            PracticeTransitionUtils.openNextScreen(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
