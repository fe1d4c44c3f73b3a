/*
 * Runs a quiz for a lesson or a module. startLoading resets the counters, then fetches the user's
 * past practice sessions for that id on the network executor. From those sessions it sets
 * hasBasePoints and hasBonusPoints, and only then asks the repository to load the module or
 * lesson, with a callback holding this view model. Question ids, progress, score and navigation
 * reach the screen through ActionLiveData fields. A finished run is either uploaded with
 * savePSDSession, which falls back to a local save on failure, or saved locally with
 * savePsdToLocalDB.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.quiz.callbacks.LessonLoadCallback
import app.quiz.callbacks.ModuleLoadCallback
import app.quiz.callbacks.QuizNextLessonCallback

import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.arch.ActionLiveData
import com.sydalin.garrotec.legacy.basemvvm.MyBaseViewModel
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails

import java.lang.ref.WeakReference
import java.util.LinkedList

import timber.log.Timber

class QuizViewModel : MyBaseViewModel(), LifecycleObserver {
    /**
     * startLoading sets all of these back to zero except skippedCount.
     */
    var answeredCount = 0
    var correctCount = 0
    var incorrectCount = 0
    var firstAttemptCorrectCount = 0
    var skippedCount = 0
    var currentIndex = 0

    /**
     * Must be set before loadNextQuiz runs, or its !! throws NullPointerException.
     */
    var quizIdsQueue: LinkedList<String>? = null

    /**
     * Number of questions the lesson or module holds, set when its quiz ids are queued.
     */
    var totalQuizzes = 0

    /**
     * Set once any answer in this run was wrong; a run with a wrong answer earns no bonus points.
     */
    var incorrectAnswerEncountered = false

    /**
     * Receive from data repo, or use as default
     */
    var hasBonusPoints = false

    /**
     * Receive from data repo, or use as default
     */
    var hasBasePoints = false

    /**
     * savePsdToLocalDB sets this to true, and startLoading clears it. While it is true,
     * LocalDbSaveCallback keeps the bonus-points button disabled.
     */
    var isSaving = false

    /**
     * Both repositories are fetched once from their singletons in init.
     */
    val appDataRepository: AppDataRepository
    val remoteConfigRepo: RemoteConfigRepoImpl
    val currentQuizLiveData: ActionLiveData<String?> = ActionLiveData<String?>()
    val progressLiveData: ActionLiveData<Int> = ActionLiveData<Int>()
    val scoreLiveData: ActionLiveData<Int> = ActionLiveData<Int>()
    val timerLiveData: ActionLiveData<Int> = ActionLiveData<Int>()
    val totalQuizzesLiveData: ActionLiveData<Int> = ActionLiveData<Int>()
    val nextLessonLiveData: ActionLiveData<NextLessonData?> = ActionLiveData<NextLessonData?>()
    val errorMessage: ActionLiveData<String?> = ActionLiveData<String?>()
    val backLiveData: ActionLiveData<Boolean> = ActionLiveData<Boolean>()
    /**
     * Each read fetches the AppDataRepositoryImpl singleton again, the same source as
     * appDataRepository.
     */
    val courseDataRepository: CourseDataRepository
        get() = AppDataRepositoryImpl.getInstance()

    init {
        appDataRepository = AppDataRepositoryImpl.getInstance()
        remoteConfigRepo = RemoteConfigRepoImpl.getInstance()
    }

    fun startLoading(lessonId: String?, moduleId: String?, quizType: String?) {
        isSaving = false
        answeredCount = 0
        correctCount = 0
        currentIndex = 0
        incorrectCount = 0
        firstAttemptCorrectCount = 0
        incorrectAnswerEncountered = false
        Timber.d("Inside startLoading")
        // Throws IllegalStateException when quizType is null.
        checkNotNull(quizType)
        // Only the two exact type strings start a load. Any other quizType leaves the counters
        // reset and loads nothing.
        val isModuleQuiz = quizType == "QuizModuleActivity_QUIZ_TYPE_MODULE"
        if (isModuleQuiz) {
            Timber.d("Module id is: %s", moduleId)
            appDataRepository.getPSDs("quizModule", moduleId, object : PractiseDataRepository.PSDsDataCallback {
                override fun onLoaded(e: Exception?, ps_list: List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val practiseSessionDetailsList = ps_list as List<PractiseSessionDetails?>?
                    if (practiseSessionDetailsList != null) {
                        // Base points count as earned once any past session exists. Bonus points
                        // count only for a session whose score compares exactly equal to 1.0. For
                        // example, scores [0.6, 1.0] set both flags, and [0.6] sets only
                        // hasBasePoints.
                        hasBasePoints = practiseSessionDetailsList.size > 0
                        for (p in practiseSessionDetailsList) {
                            // A null entry in the list throws here, before the module loads.
                            if (java.lang.Double.compare(p!!.score, 1.0) == 0) {
                                hasBonusPoints = true
                            }
                        }
                        Timber.d("User already earned base points? %s", hasBasePoints)
                        Timber.d("User already earned bonus points? %s", hasBonusPoints)
                    }
                    // The module loads even when the session list is null or e is set, and the
                    // point flags then keep their earlier values.
                    appDataRepository.loadModule(moduleId!!, ModuleLoadCallback(this@QuizViewModel, 0))
                }
            }, AppExecutors.getInstance().networkExecutor)
        } else if (quizType == "QuizModuleActivty_QUIZ_TYPE_LESSON") {
            Timber.d("Lesson id is: %s", lessonId)
            appDataRepository.getPSDs("quizLesson", lessonId, object : PractiseDataRepository.PSDsDataCallback {
                override fun onLoaded(e: Exception?, ps_list: List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val practiseSessionDetailsList = ps_list as List<PractiseSessionDetails?>?
                    if (practiseSessionDetailsList != null) {
                        // Same rule as in the module branch: any past session means base points,
                        // and a score of exactly 1.0 means bonus points.
                        hasBasePoints = practiseSessionDetailsList!!.size > 0
                        for (p in practiseSessionDetailsList!!) {
                            if (java.lang.Double.compare(p!!.score, 1.0) == 0) {
                                hasBonusPoints = true
                            }
                        }
                        Timber.d("User already earned base points? %s", hasBasePoints)
                        Timber.d("User already earned bonus points? %s", hasBonusPoints)
                    }
                    // As in the module branch, the lesson loads whether or not the sessions
                    // arrived.
                    appDataRepository.loadLesson(lessonId!!, LessonLoadCallback(this@QuizViewModel, 0))
                }
            }, AppExecutors.getInstance().networkExecutor)
        }
    }

    /**
     * QuizViewModel_LifecycleAdapter calls this when the activity reaches ON_DESTROY. Nothing is
     * released: the counters and queue outlive a rotation, and the saves hold the view weakly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }

    fun loadNextQuiz() {
        // peek leaves the id at the head of the queue, so this posts the same id until something
        // removes it. An empty queue posts null.
        val nextQuiz: String? = quizIdsQueue!!.peek()
        currentQuizLiveData.postValue(nextQuiz)
    }

    /**
     * Asks for the lesson after this one; QuizNextLessonCallback posts it to nextLessonLiveData.
     */
    fun loadNextLesson(courseId: String?, moduleId: String?, lessonId: String?) {
        // The repository's answer goes to nextLessonLiveData through the callback.
        appDataRepository.fetchNextLessonIntent(courseId, moduleId, lessonId, QuizNextLessonCallback(this, 0))
    }

    /**
     * Saves the finished run in the local database; the host's buttons follow the result.
     */
    fun savePsdToLocalDB(details: PractiseSessionDetails, view: WeakReference<QuizContract.View>) {
        // This is set before the save starts, so LocalDbSaveCallback sees true and keeps the bonus
        // button disabled.
        isSaving = true
        appDataRepository.savePractiseSession(details, LocalDbSaveCallback(view, this))
    }

    /**
     * Uploads the finished run; a failed upload is kept in the local database instead.
     */
    fun savePSDSession(request: UserPsdsBodyRequest, details: PractiseSessionDetails, view: WeakReference<QuizContract.View>) {
        // A failed upload goes through PsdsSaveCallback to a local save with isSaved false. A
        // successful one leaves the buttons unchanged.
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(request, PsdsSaveCallback(details, this, view))
    }
}
