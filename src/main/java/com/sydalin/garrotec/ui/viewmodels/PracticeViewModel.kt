/*
 * Backs the practice screen by holding LiveData that its views observe and by turning practice
 * events into LiveData updates or repository calls. Actions go straight to actionEventLiveData on
 * the caller's thread. State events pass through setStateEvent, which picks a dispatcher per event
 * type and either updates a LiveData or calls activeCourseRepository. The voice resume LiveData
 * start their fetches lazily on first read, and PSD and session logging run on the IO dispatcher
 * through singleton repositories. Callers set lessonId and moduleId with setLessonIds before
 * calling fetchData, since fetchData does nothing without a lesson.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeData
import com.sydalin.garrotec.data.repository.FeedRepositoryImpl
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.voiceResume.domain.DalteZa
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume
import com.sydalin.garrotec.shared.voiceResume.repo.VoiceResumeRepositoryImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * activeCourseRepository serves the best-practice load and the local score save in setStateEvent,
 * and feedRepository serves voiceResumeState and logPsd.
 */
class PracticeViewModel(
    val activeCourseRepository: ActiveCourseRepository,
    val feedRepository: FeedRepositoryImpl
) : ViewModel() {

    /**
     * Companion fields are static, so they are shared by every PracticeViewModel instance and keep
     * their values after a ViewModel is cleared.
     */
    companion object{
        var flag=false
        /** Whether the practice being paused was annotated, for the pause analytics. */
        var loggingEnabled = false
        /** The last voice resume the profile fetched, bound at once when the profile opens again. */
        var voiceResumeData: VoiceResumeData? = null
    }

    /**
     * Records any exception it receives to crashlytics, wrapped in a new Exception whose message
     * is a fixed prefix followed by the original localized message.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            GarrotecApplication.crashlytics!!.recordException(Exception("get Lesson Leaderboard: ${exception.localizedMessage}"))
        }
    }


    /**
     * LiveData re-delivers its last value to each new observer, so an action or state event stays
     * pending until clearState or setPracticeState(null) replaces it.
     */
    val actionEventLiveData = MutableLiveData<ActionEvent>()
    val stateEventLiveData = MutableLiveData<StateEvent>()
    val songSegmentLiveData = MutableLiveData<Int>()
    val lyricsLiveData = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val bestPracticeLiveData = MutableLiveData<DataState<Map<Int, Float?>>>()
    val visibilityLiveData = MutableLiveData<Boolean>()
    val isIntroLesson = MutableLiveData<Boolean>()
    /** How many sessions the user has logged for the lesson getPsdForLesson asked about. */
    val psdCountLiveData = MutableLiveData<Int>()
    val recordingEnabledLiveData = MutableLiveData<Boolean>()

    /** The lesson and module this practice runs, set once the lesson is known. */
    var lessonId: String? = null
    var moduleId: String? = null
    var isPracticeCompleted = false
    var isLessonFinished = false

    /**
     * These getters return the same LiveData objects as the backing fields, so observing either
     * name gives the same values.
     */
    val isLoading: MutableLiveData<Boolean>
        get() = loadingLiveData
    val stateEvent: MutableLiveData<StateEvent>
        get() = stateEventLiveData
    val dataState: MutableLiveData<DataState<Map<Int, Float?>>>
        get() = bestPracticeLiveData
    val liveData: MutableLiveData<Boolean>
        get() = recordingEnabledLiveData

    /** The voice resume of the profile's metric section, fetched when first read; retry fetches it again. */
    val voiceResumeData: MutableLiveData<com.sydalin.garrotec.shared.utils.DataState<VoiceResume>> by lazy {
        // The load starts inside also, before the lazy value is handed out, so the first reader
        // observes a LiveData that is already being filled.
        MutableLiveData<com.sydalin.garrotec.shared.utils.DataState<VoiceResume>>().also { loadVoiceResume(it) }
    }

    /** The profile's voice resume from the feed repository, fetched when first read; a success is also cached. */
    val voiceResumeState: MutableLiveData<DataState<VoiceResumeData?>> by lazy {
        MutableLiveData<DataState<VoiceResumeData?>>().also { state ->
            feedRepository.getVoiceResume().onEach {
                // The class name is needed here because the instance property voiceResumeData
                // would otherwise shadow the companion field of the same name.
                if (it is DataState.Success) PracticeViewModel.voiceResumeData = it.data
                state.value = it
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Each call starts a separate collection in viewModelScope, whose default main dispatcher is
     * what allows the setValue writes to target.
     */
    private fun loadVoiceResume(target: MutableLiveData<com.sydalin.garrotec.shared.utils.DataState<VoiceResume>>) {
        VoiceResumeRepositoryImpl.getVoiceResume().onEach { target.value = it }.launchIn(viewModelScope)
    }

    /**
     * Reading voiceResumeData here first triggers its lazy initial load if that has not run yet,
     * and then a second collection also writes into the same LiveData.
     */
    fun retry() = loadVoiceResume(voiceResumeData)

    /** Sets (or with null clears) the pending practice state event. */
    fun setPracticeState(stateEvent: StateEvent?) {
        stateEventLiveData.value = stateEvent
    }

    /**
     * Same object as bestPracticeLiveData and the dataState property.
     */
    fun dataState(): MutableLiveData<DataState<Map<Int, Float?>>> = bestPracticeLiveData

    fun actionEvents(): MutableLiveData<ActionEvent> = actionEventLiveData

    /**
     * These four methods and setActionEvent behave identically, so callers can use any of them.
     */
    fun handleAction(actionEvent: ActionEvent) = setActionEvent(actionEvent)

    fun handleEvent(actionEvent: ActionEvent) = setActionEvent(actionEvent)

    fun dispatch(actionEvent: ActionEvent) = setActionEvent(actionEvent)

    fun onAction(actionEvent: ActionEvent) = setActionEvent(actionEvent)

    /**
     * Unlike the action methods, this routes through setStateEvent, so the event type decides
     * whether it reaches stateEventLiveData at all.
     */
    fun sendEvent(stateEvent: StateEvent) = setStateEvent(stateEvent)

    fun setLessonIds(lessonId: String?, moduleId: String?) {
        this.lessonId = lessonId
        this.moduleId = moduleId
    }

    /** Loads the best scores of the current lesson's segments. */
    fun fetchData() {
        val lesson = lessonId ?: return
        // With a null moduleId the course id is sent as an empty string; for example lessonId "L1"
        // with no module gives LoadBestPractice("L1", "").
        setStateEvent(StateEvent.LoadBestPractice(lesson, moduleId ?: ""))
    }

    fun onPracticeCompleted() {
        isPracticeCompleted = true
    }

    fun onLessonFinished() {
        isLessonFinished = true
    }

    /**
     * Setting both index LiveData to null makes the next UpdateSongSegment or ChangeLyrics always
     * publish, even when it repeats the index from before the reset. Because it uses setValue, it
     * must be called on the main thread.
     */
    fun resetSession() {
        isPracticeCompleted = false
        isLessonFinished = false
        songSegmentLiveData.value = null
        lyricsLiveData.value = null
    }

    /**
     * Observers of both LiveData receive null after this, so they have to ignore null values.
     */
    fun clearState() {
        stateEventLiveData.value = null
        actionEventLiveData.value = null
    }

    /**
     * Writes to the user's profile each setting that is given (a null one stays as it is): gender,
     * tonic (also kept as the app's shruti), tonic mode, age category and first name. screen names
     * where the change was made, for the log.
     */
    fun updateSettings(screen: String, gender: String?, tonic: String?, shrutiPreferredMode: String?, ageCategory: String?, firstName: String?) {
        // The tonic is stored as the app's shruti synchronously, before any profile write is
        // started.
        if (tonic != null) GarrotecApplication.setUserShruti(tonic)
        val repository = AppDataRepositoryImpl.instance
        // The pairs are walked in list order, and each non-null value gets its own write. A failed
        // write is only logged with the screen and key. For example, passing only tonic and
        // firstName issues two writes, "tonic" and "fName".
        listOf("gender" to gender, "tonic" to tonic, "shruti_preferred_mode" to shrutiPreferredMode,
            "age_category" to ageCategory, "fName" to firstName).forEach { (key, value) ->
            if (value != null) repository.updateUserStringProperty(key, value) { _, e ->
                if (e != null) Timber.e(e, "updateSettings %s: %s not saved", screen, key)
            }
        }
    }

    fun getPsdForLesson(lesson_id:String,userId:String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val repository = AppDataRepositoryImpl.instance
            // The local store is reached by casting the repository and its localStorage to their
            // concrete types.
            val localStorage = (repository as AppDataRepositoryImpl).localStorage as LocalStorageImpl
            try{
                // Single quotes are doubled so the lesson id stays a plain SQL literal
                psdCountLiveData.postValue(localStorage.queryPsds("lesson_id='"+lesson_id.replace("'", "''")+"'", "time_stamp DESC").size)
            }catch(e:Exception){
                // On failure nothing is posted, so observers keep the previous count.
                Timber.d("fetchLast24HoursPSDs :"+e.message)
            }
        }
    }
    fun logPsd(request: UserPsdsBodyRequest,callback: UserPractiseDataRepository.UserSavePsdsCallback) {
        viewModelScope.launch(context = Dispatchers.IO) {
            Timber.d("EVALUATION :=> logPsd_viewModelScope")


            // The request and callback are passed through unchanged, and the result reaches the
            // caller only through callback.
            feedRepository.logPsd(request,callback)
        }
    }


    fun logSongSummary(lessonId:String,courseId:String,songId:String,score:Double?,range:DalteZa?,currentSegmentId:Int?) {
        // The song id is saved to settings synchronously, before the summary request starts, so it
        // is stored even if that request fails.
        UserDataRepositoryProvider.getRepository().settings.putString("song_id", songId)
        viewModelScope.launch(context = Dispatchers.IO) {
            // Every state is only logged, and nothing is published to LiveData or returned to the
            // caller.
            VoiceResumeRepositoryImpl.logSongSummary(lessonId, courseId, songId,score,range,currentSegmentId).collect { state ->
                when (state) {
                    is com.sydalin.garrotec.shared.utils.DataState.Success -> {
                        Timber.d("logSongSummary VM Value :"+com.sydalin.garrotec.shared.utils.DataState.Success(state.data).toString())
                    }
                    is com.sydalin.garrotec.shared.utils.DataState.Error -> Timber.d("logSongSummary VM Error :"+ com.sydalin.garrotec.shared.utils.DataState.Error(state.exception))
                    com.sydalin.garrotec.shared.utils.DataState.Loading -> Timber.d("logSongSummary VM Loading :")
                }
            }
        }
    }

    /**
     * Logs a practice session outside a song (e.g. "freestyle") through the same summary request
     * as logSongSummary, a missing id sent as ""; the stored song id is left alone.
     */
    fun savePracticeSession(lessonId:String,courseId:String?,songId:String?,score:Double?,range:DalteZa?,currentSegmentId:Int?) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // A missing courseId or songId is sent as an empty string. Unlike logSongSummary, this
            // never writes song_id to settings.
            VoiceResumeRepositoryImpl.logSongSummary(lessonId, courseId ?: "", songId ?: "", score, range, currentSegmentId).collect { state ->
                Timber.d("savePracticeSession VM state :$state")
            }
        }
    }

    fun setActionEvent(actionEvent: ActionEvent){
        with(actionEventLiveData){
            // setValue requires the main thread, so all the action methods must be called from it.
            this.value = actionEvent
        }
    }

    fun setStateEvent(stateEvent: StateEvent){

        when(stateEvent){
            is StateEvent.UpdateSongSegment ->{
                viewModelScope.launch(Dispatchers.Main){
                    // The segment LiveData changes only when the index differs from its current
                    // value. For example, 3 followed by 3 publishes the segment once, but the
                    // state event both times.
                    if(songSegmentLiveData.value == null || songSegmentLiveData.value != stateEvent.segmentIndex){
                        songSegmentLiveData.value = stateEvent.segmentIndex
                    }
                    // The nested launch queues the state event behind the current main-thread
                    // work, so segment observers have already run when it is delivered.
                    viewModelScope.launch(Dispatchers.Main){
                        stateEventLiveData.value = stateEvent
                    }
                }
            }
            is StateEvent.ChangeLyrics ->{
                // Only lyricsLiveData is updated, and this event never reaches stateEventLiveData.
                viewModelScope.launch(Dispatchers.Main){
                    if(lyricsLiveData.value == null || lyricsLiveData.value != stateEvent.lyricsIndex){
                        lyricsLiveData.value = stateEvent.lyricsIndex
                    }
                }
            }
            is StateEvent.LoadBestPractice -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // The resulting flow is collected in a child of this IO coroutine, so it is
                    // cancelled with viewModelScope.
                    activeCourseRepository.removeActiveCourse(
                        stateEvent.lessonId,
                        stateEvent.courseId
                    ).onEach {
                        // Each emission switches to the main thread because setValue is required
                        // there.
                        withContext(Dispatchers.Main) {
                            bestPracticeLiveData.value = it
                        }
                    }.catch {
                        // catch runs in the IO context, so postValue is used, and the error
                        // becomes a DataState.Error that carries only the message.
                        bestPracticeLiveData.postValue(DataState.Error(Exception(it.message)))
                    }.launchIn(this)
                }
            }

            is StateEvent.SaveBestScoreInLocal -> {
                // This runs without waiting for the result, and no LiveData reports its
                // completion.
                viewModelScope.launch(Dispatchers.IO) {
                    activeCourseRepository.updateCourseProgress(
                        stateEvent.lessonId,
                        stateEvent.courseId,
                        stateEvent.score,
                        stateEvent.items
                    )
                }
            }
            else ->{
                // Every other StateEvent, including FetchLessonMetadata and
                // StoreBestScoreForMentorLesson, is published unchanged on the main thread.
                viewModelScope.launch(Dispatchers.Main){
                    stateEventLiveData.value = stateEvent
                }
            }
        }
    }

    sealed class StateEvent{
        object PracticeViewCreatedEvent:StateEvent()
        object GoToNextSegmentEvent:StateEvent()
        object GoToPreviousSegmentEvent:StateEvent()
        class ChangeLyrics(val lyricsIndex:Int):StateEvent()
        class UpdateSongSegment(val segmentIndex:Int,val progress:Float):StateEvent() {
            /**
             * Returns progress itself, so the two names always agree.
             */
            val currentTime: Float get() = progress
        }
        class AnimateForSingEvent(val titleResId:Int):StateEvent()
        object AnimateForListenEvent:StateEvent()
        object ShowControlsEvent:StateEvent()
        /**
         * completed is a separate flag and is not derived from progress.
         */
        class OnDownloadProgress(val progress: Float,val completed:Boolean) :StateEvent() {
            /** Progress counts up to 1000. */
            val total: Float get() = 1000f
        }
        object ResetPitchViewIndices:StateEvent()
        object CollapseLyrics:StateEvent()
        class GoBackToPrePractice(val time:Double):StateEvent() {
            /**
             * Returns time unchanged under a second name.
             */
            val score: Double get() = time
        }
        class ScrollFinishedEvent(val position:Int):StateEvent() {
            val index: Int get() = position
        }
        /**
         * Handled inside setStateEvent and never published to stateEventLiveData, and the same
         * holds for SaveBestScoreInLocal.
         */
        class LoadBestPractice(val lessonId: String, val courseId: String):StateEvent()
        class SaveBestScoreInLocal(
            val lessonId: String,
            val courseId: String,
            val items: ArrayList<Any>,
            val score: Double
        ):StateEvent()

       /**
        * As a data class it compares by transition, label and forceRefresh. Its three getters are
        * plain aliases of those fields.
        */
       data class PopulatePracticeFragment(val transition: UserJourneyStepTransitionModel,val label: String,val forceRefresh: Boolean=false):StateEvent() {
           val transitionModel: UserJourneyStepTransitionModel get() = transition
           val tip: String get() = label
           val isDownloadRequired: Boolean get() = forceRefresh
       }
        class FetchLessonMetadata(val lessonId: String?, val areParamsNeeded: Boolean):StateEvent()
        class StoreBestScoreForMentorLesson(val lessonId: String, val score: Double):StateEvent()

    }

    sealed class ActionEvent{
        /**
         * Defaults to paused, and hideMenu mirrors paused.
         */
        class PauseAction(val paused:Boolean = true): ActionEvent() {
            val hideMenu: Boolean get() = paused
        }
        /**
         * When omitted, isForward is true and method is "seekbar". segmentTitle returns segmentId,
         * and isUserInitiated returns selected.
         */
        class SegmentChangedEvent(val segmentIndex:Int,val segmentId:String,val selected:Boolean,val isForward:Boolean = true,val method:String = "seekbar"):ActionEvent() {
            val segmentTitle: String get() = segmentId
            val isUserInitiated: Boolean get() = selected
        }
        class NoHeadphonePopupVisibility(val visible: Boolean): ActionEvent() {
            val isVisible: Boolean get() = visible
        }

        object MenuExitClick : ActionEvent()
        object MenuResumeClick : ActionEvent()
        object MenuRestartClick : ActionEvent()
        object MenuPracticeClick : ActionEvent()
        object MenuSkipPracticeClick : ActionEvent()
        object MenuListenClick : ActionEvent()
        object MenuVolumeClick : ActionEvent()
        object MenuPremiumClick : ActionEvent()
        object MenuSettingsClick : ActionEvent()
        object MenuDoneClick : ActionEvent()
        object MenuKeepLoopingClick : ActionEvent()
        object MenuDismissVocalRageDetPromptClick : ActionEvent()
        object MenuGoToDalteZaDetectionClick : ActionEvent()
        object MenuRewindPharseClick : ActionEvent()
        object MenuRepeatPharseClick : ActionEvent()
        /**
         * loops and loopIndices() both return the same list that was passed in.
         */
        class LoopClickFromLessonInfo(val loopPositions : List<Int>):ActionEvent() {
            val loops: List<Int> get() = loopPositions
            fun loopIndices(): List<Int> = loopPositions
        }
    }

}
