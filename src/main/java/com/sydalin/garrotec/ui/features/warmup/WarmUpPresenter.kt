/*
 * Drives lesson loading and the daily goal checks for the warm-up screen. For the daily_bite and
 * 5_mins_warmup modes, loadLessons starts a GenerateDailyBiteTask on a new thread. For any other
 * mode it first loads a vital through the repository and then starts the same task. The task's
 * JSON is parsed into lessonList and handed to the view on the main thread. After that, the time
 * spent today and the weekly goal are fetched through chained repository callbacks that end in
 * main-thread runnables. The view is held through a WeakReference that most callbacks check, so
 * results arriving after the fragment is gone are dropped or only update presenter state.
 */
package com.sydalin.garrotec.ui.features.warmup

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.R
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.internal.SingingVital
import com.sydalin.garrotec.legacy.tasks.GenerateDailyBiteTask
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.legacy.utils.Utils
import ui.deferred.DeferredAction
import timber.log.Timber
import warmup.WarmUpPresenterRunnable
import java.lang.ref.WeakReference

class WarmUpPresenter(
    val repository: AppDataRepository,
    fragment: WarmUpFragment?,
    val filterMode: String?
) {
    /**
     * Filled from parsed JSON in DailyBiteCallback. ClickBackCallback asserts it is non-null, so a
     * bite must have loaded before that callback runs.
     */
    var lessonList: List<PractiseLessonParams>? = null
    /**
     * Stays -2 until a bite loads. After that it holds the saved last attempted index, or -1 when
     * none is saved, and ClickBackCallback compares it with lessonList's last index.
     */
    var currentLessonIndex = -2
    /**
     * Raw JSON of the last generated bite, stored even when the view is already gone.
     */
    var lastLessonJson: String? = null
    /** Screen title from the loaded vital; null for the daily bite and the warm-up. */
    var title: String? = null
    val viewRef: WeakReference<WarmUpContract.View> = WeakReference(fragment)
    val userAuth: FirebaseUserAuth = FirebaseUserAuth.getInstance()
    fun loadLessons() {
        // The loading screen is shown only if the view is still alive, but loading goes ahead
        // either way.
        if (viewRef.get() != null) {
            viewRef.get()!!.setLoading(true)
        }
        when (filterMode) {
            "daily_bite", "5_mins_warmup" -> {
                // The task runs on a plain Thread; DailyBiteCallback reposts its result to the
                // main looper before touching the view.
                val generateDailyBiteTask = GenerateDailyBiteTask(filterMode)
                generateDailyBiteTask.callback = DailyBiteCallback(this)
                Thread(generateDailyBiteTask).start()
            }

            else -> {
                val warmupCallback = VitalCallback(this)
                // Any other mode, including null, first loads a vital. VitalCallback then sets the
                // title and starts the task with the same mode.
                repository.loadScoreData(filterMode, warmupCallback)
            }
        }
    }

    fun loadDataForGoal() {
        // Fetches time spent for the signed-in user; LoadDataForGoalCallback converts it to
        // seconds and continues with evaluateUserGoal.
        repository.getTimeSpent(userAuth.uid, 3, LoadDataForGoalCallback(this))
    }

    /**
     * Gets the generated bite on the main thread: parses the lessons, titles and fills the screen,
     * restores the last attempted index and loads the goal data. An error code picks the message.
     */
    private class DailyBiteCallback(private val presenter: WarmUpPresenter) :
        GenerateDailyBiteTask.GenerateDailyBiteListener {
        override fun onDailyBiteGenerated(jsonString: String?, exception: GenerateDailyBiteTask.DailyBiteException?) {
            // Posting to the main looper means onResult updates views on the main thread,
            // whichever thread the task reports from.
            Handler(Looper.getMainLooper()).post { onResult(jsonString, exception) }
        }

        private fun onResult(jsonString: String?, exception: GenerateDailyBiteTask.DailyBiteException?) {
            val view = presenter.viewRef.get()
            if (exception == null) {
                if (jsonString.isNullOrEmpty()) {
                    view?.setLoading(false)
                    view?.showError(GarrotecApplication.instance!!.getString(R.string.daily_bite_cannot_load))
                    return
                }
                // Stored before the view check, so the presenter keeps the result even if the
                // fragment has gone.
                presenter.lastLessonJson = jsonString
                // LessonListTypeToken keeps the element type for Gson. An empty JSON array gives
                // an empty list, which falls through to the error below.
                presenter.lessonList = Gson().fromJson(jsonString, LessonListTypeToken().type)
                if (view == null) return
                view.setLoading(false)
                val lessons = presenter.lessonList
                if (lessons.isNullOrEmpty()) {
                    view.showError(GarrotecApplication.instance!!.getString(R.string.daily_bite_cannot_load))
                    return
                }
                // A title set earlier by VitalCallback takes priority; otherwise the mode picks
                // either the daily bite title or the warm-up title.
                view.setTitle(presenter.title ?: when (presenter.filterMode) {
                    "daily_bite" -> GarrotecApplication.instance!!.getString(R.string.daily_bite_screen_title)
                    else -> GarrotecApplication.instance!!.getString(R.string._2_mins_warmup_screen_title)
                })
                view.showLessons(lessons)
                // Read after the lessons are shown; the value is -1 when nothing has been saved
                // under this key.
                presenter.currentLessonIndex = GarrotecApplication.preferences.getInt("GenerateDailyBiteTask.LAST_ATTEMPTED_LESSON_INDEX", -1)
                presenter.loadDataForGoal()
                return
            }
            if (view == null) return
            view.setLoading(false)
            // Codes 5 and 6 also close the screen, and 7 gets its own message. Any other code only
            // hides the loading screen.
            when (exception.errorCode) {
                0 -> view.showError("Sorry, could not fetch lessons for you")
                5, 6 -> {
                    view.showError("Sorry, could not fetch lessons for you")
                    view.navigateBack()
                }
                7 -> view.showError("Sorry, no lessons for daily bite")
            }
        }
    }

    /** Titles the screen after the loaded vital, then generates its bite; a failure shows a data error. */
    private class VitalCallback(private val presenter: WarmUpPresenter) : CourseDataRepository.LoadVitalCallback {
        override fun onVitalLoaded(vital: SingingVital?, error: Exception?) {
            // Success needs both a null error and a non-null vital. Otherwise
            // WarmUpPresenterRunnable code 2 is posted to the main looper without checking the
            // view.
            if (error == null && vital != null) {
                // The title is set before the task starts, so DailyBiteCallback uses it instead of
                // the mode-based title.
                presenter.title = GarrotecApplication.instance!!.getString(R.string.daily_bite_screen_title_vitals, vital.name)
                val generateDailyBiteTask = GenerateDailyBiteTask(presenter.filterMode)
                generateDailyBiteTask.callback = DailyBiteCallback(presenter)
                Thread(generateDailyBiteTask).start()
            } else {
                Handler(Looper.getMainLooper()).post(WarmUpPresenterRunnable(presenter, 2))
            }
        }
    }

    /**
     * Acts on the stored last goal date. If Utils.daysBetween reports at least one day, or the
     * error code is 1, it rechecks time spent against the goal. Otherwise it posts runnable code 1
     * before the last lesson, or handles the finished case at the last lesson.
     */
    class ClickBackCallback(private val presenter: WarmUpPresenter) :
        UserDataRepository.UserPropertyCallback<Long?> {
        override fun onResult(value: Long?, e: UserDataException?) {
            val lastGoalDate = value
            if (e == null) {
                val endDay = System.currentTimeMillis()
                if (Utils.daysBetween(lastGoalDate!!, endDay) > 0) {
                    presenter.repository.getTimeSpent(presenter.userAuth.uid,
                        3, TakeGoalNotDoneCallback(presenter))
                } else if (presenter.currentLessonIndex < presenter.lessonList!!.size - 1) {
                    if (presenter.viewRef.get() != null) {
                        Handler(Looper.getMainLooper()).post(WarmUpPresenterRunnable(presenter, 1))
                    }
                } else if (presenter.viewRef.get() != null) {
                    // This flag lets the code 0 runnable run only once. Once it is set, later
                    // arrivals at the last lesson close the screen directly.
                    if (GarrotecApplication.sharedPreferences!!.getBoolean(
                            "GenerateDailyBiteTask.FINISHED_BITE_POPUP_SHOWN",
                            false
                        )
                    ) {
                        presenter.viewRef.get()!!.navigateBack()
                    } else {
                        GarrotecApplication.sharedPreferences!!.edit()
                            .putBoolean("GenerateDailyBiteTask.FINISHED_BITE_POPUP_SHOWN", true).apply()
                        Handler(Looper.getMainLooper()).post(
                            WarmUpPresenterRunnable(
                                presenter,
                                0
                            )
                        )
                    }
                }
            } else if (e.errorCode == 1) {
                // Error code 1 is handled like a stale goal date and goes to the time-spent check.
                presenter.repository.getTimeSpent(presenter.userAuth.uid, 3, TakeGoalNotDoneCallback(presenter))
            } else {
                Timber.d("Exception in getting the last updated goal date")
                // Any other error closes the screen, if the view is still alive.
                if (presenter.viewRef.get() != null) {
                    presenter.viewRef.get()!!.navigateBack()
                }
            }
        }
    }

    private class TakeGoalNotDoneCallback(private val presenter: WarmUpPresenter) :
        UserDataRepository.TimeSpentCallback {
        /**
         * Passes the raw time spent to DoneCallback, which treats it as milliseconds. A failure
         * posts code 2 on the main executor instead.
         */
        override fun onTimeSpentLoaded(timeSpentToday: Int, e: UserDataException?) {
            if (e == null) {
                presenter.repository.fetchUserPropertyString("weeklyGoal",
                    DoneCallback(
                        timeSpentToday, presenter
                    ) as UserDataRepository.UserPropertyCallback<String>
                )
            } else {
                Timber.d("Exception in getting the time spent today: $e")
                if (presenter.viewRef.get() != null) {
                    val executors = AppExecutors.getInstance()
                    executors.mainExecutor.execute(WarmUpPresenterRunnable(presenter, 2))
                }
            }
        }

        private class DoneCallback(
            private val timeSpentToday: Int,
            private val presenter: WarmUpPresenter
        ) : UserDataRepository.UserPropertyCallback<String?> {
            override fun onResult(value: String?, e: UserDataException?) {
                val userGoal = value
                if (e == null) {
                    // Goal names map to daily minutes. An unknown or null goal leaves time at 0,
                    // so the remainder below comes out zero or negative.
                    var time = 0
                    when (userGoal) {
                        "casual" -> {
                            time = 10
                        }

                        "hobby" -> {
                            time = 20
                        }

                        "serious" -> {
                            time = 30
                        }

                        else -> {}
                    }
                    // Remaining minutes of the goal for today
                    val remainingMinutes = time - timeSpentToday / 1000 / 60
                    // Integer division drops partial minutes: 450000 ms becomes 7 minutes, so a
                    // hobby goal of 20 leaves 13. The result is not floored at zero.
                    if (presenter.viewRef.get() != null) {
                        val executors = AppExecutors.getInstance()
                        executors.mainExecutor.execute(WarmUpPresenterRunnable(remainingMinutes, presenter))
                    }
                } else {
                    Timber.d("Exception in getting the user weekly goal: $e")
                    if (presenter.viewRef.get() != null) {
                        val executors = AppExecutors.getInstance()
                        executors.mainExecutor.execute(WarmUpPresenterRunnable(presenter, 4))
                    }
                }
            }
        }
    }

    /**
     * Turns seconds spent today into a whole-percent progress and the whole minutes left for the
     * chosen goal, then posts both in a DeferredAction; an error or null goal posts nothing. For
     * example, casual with 270 s is 4.5 minutes, giving progress floor(45.0)=45 and a balance of
     * 10-4=6. Neither value is capped, so time beyond the goal gives progress above 100 and a
     * negative balance.
     */
    private class WeeklyGoalCallback(
        private val timeSpentToday: Int,
        private val presenter: WarmUpPresenter
    ) : UserDataRepository.UserPropertyCallback<String?> {
        override fun onResult(value: String?, e: UserDataException?) {
            val weeklyGoal = value
            if (e == null && weeklyGoal != null) {
                when (weeklyGoal) {
                    "casual" -> {
                        val goalCompletionProgress =
                            Math.floor(((timeSpentToday * 1.0f / 60)/10 * 100).toDouble()).toInt()
                        val balanceTime =
                            10 - Math.floor((timeSpentToday * 1.0f / 60).toDouble()).toInt()
                        if (presenter.viewRef.get() != null) {
                            Handler(Looper.getMainLooper()).post(
                                DeferredAction(
                                    presenter,
                                    goalCompletionProgress,
                                    balanceTime
                                )
                            )
                        }
                    }

                    "hobby" -> {
                        // Same formula against a 20-minute goal: 600 s gives 50% and 10 minutes
                        // left.
                        val goalCompletionProgress2 =
                            Math.floor(((timeSpentToday * 1.0f / 60)/20 * 100).toDouble()).toInt()
                        val balanceTime2 =
                            20 - Math.floor((timeSpentToday * 1.0f / 60).toDouble()).toInt()
                        if (presenter.viewRef.get() != null) {
                            Handler(Looper.getMainLooper()).post(
                                DeferredAction(
                                    presenter,
                                    goalCompletionProgress2,
                                    balanceTime2
                                )
                            )
                        }
                    }

                    "serious" -> {
                        // Same formula against a 30-minute goal: 900 s gives 50% and 15 minutes
                        // left.
                        val goalCompletionProgress3 =
                            Math.floor(((timeSpentToday * 1.0f / 60)/30 * 100).toDouble()).toInt()
                        val balanceTime3 =
                            30 - Math.floor((timeSpentToday * 1.0f / 60).toDouble()).toInt()
                        if (presenter.viewRef.get() != null) {
                            Handler(Looper.getMainLooper()).post(
                                DeferredAction(
                                    presenter,
                                    goalCompletionProgress3,
                                    balanceTime3
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private class LoadDataForGoalCallback(private val presenter: WarmUpPresenter) :
        UserDataRepository.TimeSpentCallback {
        override fun onTimeSpentLoaded(timeSpentMillis: Int, e: UserDataException?) {
            if (e == null) {
                //convert to seconds
                val timeSpentToday = Math.round(timeSpentMillis / 1000.0f)
                evaluateUserGoal(timeSpentToday, presenter)
            } else {
                // A failed lookup still evaluates the goal, as if no time had been spent.
                evaluateUserGoal(0, presenter)
            }
        }
    }

    /**
     * The subclass captures the generic List type for Gson, which a plain class literal would lose
     * to erasure.
     */
    private class LessonListTypeToken :
        TypeToken<List<PractiseLessonParams?>?>()

    companion object {
        /**
         * Shared step of the goal flow: fetches the weeklyGoal property and lets
         * WeeklyGoalCallback compute progress from the seconds given.
         */
        fun evaluateUserGoal(timeSpentToday: Int, presenter: WarmUpPresenter) {
            Timber.d("Time spent is : $timeSpentToday")
            presenter.repository.fetchUserPropertyString("weeklyGoal", WeeklyGoalCallback(timeSpentToday, presenter) as UserDataRepository.UserPropertyCallback<String>)
        }
    }
}
