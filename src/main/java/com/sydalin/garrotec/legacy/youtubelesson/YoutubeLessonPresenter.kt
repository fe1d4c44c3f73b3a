/*
 * Drives a video lesson screen: onViewReady loads a lesson or module video by mode, and each end
 * of the video asks the repository what comes next. The reply is sorted by type into end of
 * course, next module, quiz module or next lesson. That fills the shared next-item fields and
 * flags, then sets an "Up next" title and navigates through showNextOnce. The view is held weakly,
 * and calls to it are skipped once it has been collected. finished and pendingNavigation gate
 * repeated end events and navigations, and play, previous and next clicks clear finished through
 * resetState.
 */
package com.sydalin.garrotec.legacy.youtubelesson

import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.NextLessonData
import timber.log.Timber
import java.lang.ref.WeakReference

class YoutubeLessonPresenter(
    private val mLessonId: String,
    private val mModuleId: String,
    private val mCourseId: String,
    private val mode: Int,
    view: YoutubeLessonContract.View?,
    private val mRepo: AppDataRepository
) : YoutubeLessonContract.UserActionListener {

    /**
     * A WeakReference keeps the presenter from holding the view alive; get() returns null after
     * the view is collected.
     */
    private val viewRef: WeakReference<YoutubeLessonContract.View> = WeakReference(view)

    private var lessonLoaded = false
    private var nextLessonTitle: String? = null
    private var lessonSubtitle: String? = null
    private var nextId: String? = null
    private var nextCourseId: String? = null

    /**
     * 0 marks a lesson video and 1 a module video; showNextItem passes it to launchNextLesson.
     */
    private var lessonType = 0
    /**
     * setNextLessonVariables rewrites all five flags, but the module setters only set their own
     * flag to true, so flags left from an earlier lesson stay set alongside it.
     */
    private var isVideo = false
    private var isAlraVan = false
    private var isSelfReflection = false
    private var isChecklist = false
    private var isQuiz = false
    private var quizType: String? = null
    private var alraVanType: String? = null
    private var nextLesson: Lesson? = null

    // ── Debounce / guard ──────────────────────────────────────────────────
    // pendingNavigation ensures showNextOnce() navigates at most once until onVideoEnded() clears it
    // finished ensures onVideoEnded() runs at most once until resetState() clears it
    private var pendingNavigation = false
    private var finished = false

    private fun onLessonVideoEnded() {
        Timber.d("Reached the end of the lesson video")
        // The result arrives in a callback. On error a message is shown, no navigation happens and
        // the next end event loads again. A null result with a null error throws at !!.
        mRepo.fetchNextLessonIntent(mCourseId, mModuleId, mLessonId) { nextLessonData, e ->
            Timber.d("fetching loadNextForLesson: " + mCourseId + mModuleId + mLessonId)
            if (e == null) {
                Timber.d("Here with : $nextLessonData")
                applyNextLessonData(nextLessonData!!)
            } else {
                Timber.d("Exception in getting the next lesson details: $e")
                finished = false
                viewRef.get()?.showMessage(e.message ?: GarrotecApplication.appContext.getString(R.string.disaster_msg_retry))
            }
        }
    }

    private fun onModuleVideoEnded() {
        Timber.d("Reached the end of the module video")
        // Module mode asks by course and module only, and handles errors the same way as the
        // lesson path.
        mRepo.fetchNextLesson(mCourseId, mModuleId) { nextLessonData, e ->
            if (e == null) {
                applyNextLessonData(nextLessonData!!)
            } else {
                Timber.d("Exception in getting the next module details: $e")
                finished = false
                viewRef.get()?.showMessage(e.message ?: GarrotecApplication.appContext.getString(R.string.disaster_msg_retry))
            }
        }
    }

    // ── showNextItem ──────────────────────────────────────────────────────
    private fun showNextItem() {
        if (viewRef.get() == null) return
        // The flags are checked in this order, so the first one set wins. After a next-module
        // reply, isVideo is true and lessonType is 1, giving launchNextLesson(course, moduleId,
        // subtitle, 1).
        if (isVideo) {
            viewRef.get()!!.launchNextLesson(nextCourseId, nextId, lessonSubtitle, lessonType)
        } else if (isQuiz) {
            viewRef.get()!!.finishLessonVideo(nextCourseId, nextId, lessonSubtitle, quizType)
        } else if (isAlraVan) {
            viewRef.get()!!.openLessonVideo(nextCourseId, nextId, lessonSubtitle, alraVanType)
        } else if (isSelfReflection) {
            viewRef.get()!!.openModuleLesson(nextCourseId, nextId, lessonSubtitle)
        } else if (isChecklist) {
            viewRef.get()!!.openLesson(nextLesson)
        } else {
            // Reached when no flag is set, for example a lesson type that matches none of the five
            // strings.
            showLesson()
        }
    }

    private fun showLesson() {
        viewRef.get()?.openCourseDetails(nextCourseId, nextId, lessonSubtitle)
    }

    /**
     * The order is: title, then the button is hidden and the previous text reset, then navigation
     * is tried, then the button is shown and loading turned on.
     */
    private fun showUpNext() {
        Timber.d("Exception in fetching postLoadNextLessonData: ")
        if (viewRef.get() != null) {
            viewRef.get()!!.setLessonTitle("Up next: $nextLessonTitle")
            hideNextButton()
            showNextOnce()
            viewRef.get()!!.setNextButtonVisible(true)
            viewRef.get()!!.setLoading(true)
        }
    }

    /**
     * Type 2 changes no fields and does not navigate. Type 1 or 3 takes the module branches only
     * when a module is present. Any other reply, including type 1 or 3 without a module, is read
     * as a lesson, and a null lesson throws at the !! in setNextLessonVariables.
     */
    private fun applyNextLessonData(nextLessonData: NextLessonData) {
        when {
            nextLessonData.type == 2 -> {
                Timber.d("Reached the end of the course")
                if (viewRef.get() != null) {
                    viewRef.get()!!.showMessage(
                        GarrotecApplication.appContext?.getString(R.string.video_next_end_of_course)
                    )
                }
            }

            nextLessonData.type == 1 && nextLessonData.module != null -> {
                setNextModuleVariables(nextLessonData.module)
                showUpNext()
            }

            nextLessonData.type == 3 && nextLessonData.module != null -> {
                setNextQuizModuleVariables(nextLessonData.module)
                showUpNext()
            }

            else -> {
                setNextLessonVariables(nextLessonData.lesson, nextLessonData.nextLessonId)
                showUpNext()
            }
        }
    }

    private fun setNextLessonVariables(lesson: Lesson?, nextLessonId: String?) {
        nextLesson = lesson
        nextLessonTitle = lesson!!.title
        lessonSubtitle = lesson.description
        nextId = nextLessonId
        nextCourseId = mCourseId
        // Each test is an exact string match; an unknown type leaves all five flags false, so
        // showNextItem falls through to showLesson.
        isVideo = lesson.lessonType == "video"
        isAlraVan = lesson.lessonType == "breath_monitor"
        isSelfReflection = lesson.lessonType == "self_reflection"
        isChecklist = lesson.lessonType == "checklist"
        isQuiz = lesson.lessonType == "quiz"
        // lessonType, quizType and alraVanType are each written only for their own type;
        // other types leave earlier values in place.
        if (isVideo) {
            lessonType = 0
        } else if (isQuiz) {
            quizType = "QuizModuleActivty_QUIZ_TYPE_LESSON"
        } else if (isAlraVan) {
            alraVanType = "breath_monitor"
        }
        Timber.d("fetching setVariablesForNextLesson: " + nextCourseId + nextId + lessonSubtitle)
        Timber.d("fetching setVariablesForNextLesson: type$lessonType$quizType")
    }

    /**
     * lessonSubtitle is not written here, so the quiz opens with the subtitle left from an earlier
     * lesson, or null if there was none.
     */
    private fun setNextQuizModuleVariables(module: Module?) {
        nextCourseId = mCourseId
        nextId = module!!.id
        nextLessonTitle = module.title
        isQuiz = true
        quizType = "QuizModuleActivity_QUIZ_TYPE_MODULE"
    }

    /**
     * lessonType 1 tells launchNextLesson that the next item is a module video.
     */
    private fun setNextModuleVariables(module: Module?) {
        nextCourseId = mCourseId
        nextId = module!!.id
        nextLessonTitle = module.title
        isVideo = true
        lessonType = 1
    }

    /**
     * pendingNavigation is left as it is, so a cleared finished flag alone does not allow another
     * navigation.
     */
    private fun resetState() {
        hideNextButton()
        finished = false
    }

    private fun hideNextButton() {
        if (viewRef.get() != null) {
            viewRef.get()!!.setNextButtonVisible(false)
            viewRef.get()!!.setPreviousButtonText(
                GarrotecApplication.appContext?.getString(R.string.video_next_session)
            )
        }
    }

    /**
     * The check-and-set happens under the lock so only the first caller goes on. showNextItem
     * itself runs outside the lock.
     */
    private fun showNextOnce() {
        synchronized(lock) {
            if (pendingNavigation) return
            pendingNavigation = true
        }
        showNextItem()
    }

    // ── Interface methods ─────────────────────────────────────────────────

    override fun onViewReady() {
        // Mode 0 plays the lesson's youtubeUrl and mode 1 the module's; other modes load nothing,
        // and fetch errors are only logged.
        when (mode) {
            0 -> mRepo.fetchLessonAsync(mLessonId) { lesson, e ->
                if (viewRef.get() != null) {
                    if (e == null) {
                        viewRef.get()!!.loadVideo(lesson.youtubeUrl)
                        if (!lessonLoaded) {
                            lessonLoaded = true
                        }
                    } else {
                        Timber.d("Exception in fetching lesson: $e")
                    }
                }
            }

            1 -> mRepo.fetchModule(mModuleId) { module, e ->
                if (viewRef.get() != null) {
                    if (e == null) {
                        viewRef.get()!!.loadVideo(module.youtubeUrl)
                    } else {
                        Timber.d("Exception in fetching module: $e")
                    }
                }
            }
        }
    }

    override fun onVideoEnded() {
        // Let the coming showNextOnce() navigate again; repeated end events
        // are ignored until resetState() clears finished.
        synchronized(lock) { pendingNavigation = false }
        if (finished) return
        resetState()
        // Set before the load is started, so a repeated end event returns early even while the
        // callback is still pending.
        finished = true
        // With any other mode, finished stays true and nothing is fetched, so end events are
        // ignored until resetState runs.
        when (mode) {
            0 -> onLessonVideoEnded()
            1 -> onModuleVideoEnded()
        }
    }

    override fun onPreviousClicked() {
        resetState()
    }

    override fun onNextClicked() {
        // Reset state first, then navigate immediately
        resetState()
        // This navigates only if nothing has navigated since onVideoEnded last cleared
        // pendingNavigation, or since the presenter was created.
        showNextOnce()
    }

    /**
     * Playback turns loading off and clears finished, so the next end of the video fetches the
     * next item again.
     */
    override fun onVideoPlaying() {
        if (viewRef.get() != null) {
            viewRef.get()!!.setLoading(false)
        }
        resetState()
    }

    /**
     * The lock lives in the companion, so all presenter instances share one lock.
     */
    companion object {
        // Guards pendingNavigation
        private val lock = Any()
    }
}
