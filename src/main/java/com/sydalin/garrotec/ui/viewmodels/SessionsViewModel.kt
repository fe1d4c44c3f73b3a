/*
 * Keeps the sessions screen's state: a dated timeline of past sessions, audio playback of one
 * session at a time, and a "getting started" checklist. fetchSessions turns repository results
 * into header and session rows and merges them into a plain list and a Compose state list, which
 * are kept in the same order. handleAction sends playback taps to togglePlayback, which uses
 * releasePlayer and startPlayer on IO coroutines. startPlayer waits on releaseJob, so a new player
 * is never used before the old one is released. Checklist flags are stored in shared preferences,
 * mirrored into gettingStartedState with a progress score, and navigation requests go out through
 * _actions.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.sessions.SessionData
import com.sydalin.garrotec.data.network.sessions.SessionTimeline
import com.sydalin.garrotec.data.network.sessions.toDomainModel
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.FeedRepository
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.sessions.SessionsAction
import com.sydalin.garrotec.ui.features.sessions.SessionsGettingStartedState
import com.sydalin.garrotec.ui.features.sessions.SessionsPlayerOperation
import com.sydalin.garrotec.ui.features.sessions.SessionsPlayerState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Built with the two repositories; only feedRepository is used in this class.
 */
class SessionsViewModel(
    private val globalSearchRepository: GlobalSearchRepository,
    private val feedRepository: FeedRepository
) : ViewModel() {
    /**
     * One-shot navigation requests that the screen observes through getActions; each open* method
     * posts the matching action.
     */
    private val _actions = MutableLiveData<SessionsAction>()
    private lateinit var gettingStartedState: MutableState<SessionsGettingStartedState>
    /**
     * Replaced by releasePlayer after every stop, so callers must read it through getMediaPlayer
     * at use time rather than keep a reference.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var playerState: MutableState<SessionsPlayerState>
    /**
     * Indexed by the playback index in startPlayer; it gets the same inserts as timelineState, so
     * an index from the UI list points at the same row here.
     */
    private lateinit var timelines: MutableList<SessionTimeline>
    private lateinit var timelineState: SnapshotStateList<SessionTimeline>
    /**
     * Null until the first successful fetch, and passed to the repository on the next fetch.
     */
    private var lastFetchTime: Long? = null
    /**
     * Set by releasePlayer so that startPlayer can join it before it touches the player.
     */
    private var releaseJob: Job? = null

    init {
        playerState = mutableStateOf(SessionsPlayerState())
        mediaPlayer = MediaPlayer()
        timelines = mutableListOf()
        timelineState = mutableStateListOf()
        gettingStartedState = mutableStateOf(SessionsGettingStartedState())
    }

    /**
     * Releases whatever player is current when the view model is destroyed.
     */
    override fun onCleared() {
        mediaPlayer.release()
        super.onCleared()
    }

    /**
     * Runs on its own scope rather than viewModelScope. It stops, resets and releases the old
     * player, then installs a fresh one, so the next start always works on an idle player.
     */
    private fun releasePlayer() {
        val job = SupervisorJob()
        val scope = CoroutineScope(job)
        releaseJob = scope.launch(Dispatchers.IO) {
            mediaPlayer.stop()
            mediaPlayer.reset()
            mediaPlayer.release()
            setMediaPlayer(MediaPlayer())
        }
    }

    /**
     * A null index does nothing. A tap on the row that is playing pauses it, and any other tap
     * plays the tapped row.
     */
    private fun togglePlayback(playingIndex: Int?) {
        if (playingIndex != null) {
            if (getPlayerState().playingIndex == null ||
                getPlayerState().playingIndex != playingIndex ||
                getPlayerState().state != SessionsPlayerOperation.Play
            ) {
                // Player is paused currently
                if (getPlayerState().state == SessionsPlayerOperation.Pause) {
                    // Pausing already released the player and put a fresh one in place, so no
                    // second release is needed before starting. Because the new player starts from
                    // scratch, resuming plays the file from its start.
                    setPlayerState(
                        getPlayerState().copy(
                            state = SessionsPlayerOperation.Play,
                            playingIndex = playingIndex
                        )
                    )
                    startPlayer(playingIndex)
                } else {
                    // Another row is active or nothing has played yet, so the current player is
                    // released first. releasePlayer sets releaseJob before startPlayer joins it.
                    setPlayerState(
                        getPlayerState().copy(
                            state = SessionsPlayerOperation.Play,
                            playingIndex = playingIndex
                        )
                    )
                    releasePlayer()
                    startPlayer(playingIndex)
                }
            } else {
                // Same index while playing: the state becomes Pause and the player is discarded
                // instead of being paused in place.
                setPlayerState(
                    getPlayerState().copy(
                        state = SessionsPlayerOperation.Pause,
                        playingIndex = playingIndex
                    )
                )
                releasePlayer()
            }
        }
    }

    private fun startPlayer(playingIndex: Int) {
        // Only the upper bound is checked. A header row has no sessionData, so its URL is null.
        if (playingIndex < timelines.size) {
            val job = SupervisorJob()
            val scope = CoroutineScope(job)
            // Failures from setDataSource, prepare or start go to exceptionHandler and are not
            // thrown to the caller.
            scope.launch(Dispatchers.IO + exceptionHandler) {
                // Waits until any pending release has installed the new player; without this,
                // setDataSource could reach a player being released.
                releaseJob?.join()
                getMediaPlayer().run {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    setDataSource(timelines[playingIndex].sessionData?.audioFileUrl)
                    // prepare() blocks until the stream is ready, which is why this runs on
                    // Dispatchers.IO.
                    prepare()
                    start()
                }
            }
        } else {
            Timber.d("SessionsViewModel startPlayer Action initiated for out of playing index")
        }
    }

    /**
     * Builds a flat list in which each date's first session is preceded by a header row (date set,
     * sessionData null) and each session is a row with sessionDate null. Example: sessions on d1,
     * d1, d2 give [H(d1), S1, S2, H(d2), S3]. Dates are only deduplicated within this one call.
     */
    private fun toTimelines(sessions: ArrayList<out SessionData?>): MutableList<SessionTimeline> {
        val timelines = mutableListOf<SessionTimeline>()
        val uniqueDates: MutableSet<String> = HashSet()
        for (sessionData in sessions) {
            val sessionDomainModel = sessionData?.toDomainModel()
            if (sessionDomainModel != null) {
                // HashSet.add returns true only the first time a date is seen, so the header is
                // added once per date. A session with no date gets no header.
                sessionDomainModel.sessionDate?.let {
                    uniqueDates.add(it)
                }?.let {
                    if (it) {
                        timelines.add(
                            SessionTimeline(
                                sessionData = null,
                                sessionDate = sessionDomainModel.sessionDate
                            )
                        )
                    }
                }
            }
            // A null or unconvertible entry still adds a row, with both fields null.
            timelines.add(
                SessionTimeline(
                    sessionData = sessionDomainModel,
                    sessionDate = null
                )
            )
        }
        return timelines
    }

    /**
     * Reads every flag from preferences, where a missing key counts as "still to show" (true) for
     * the items but as false for the screen itself.
     */
    fun loadGettingStartedState() {
        var isGettingShown = isGettingStartedShown()
        val isInAppReviewShown =
            getPrefBoolean("sessions_getting_started_in_app_review_to_be_shown")
        val isCoursesShown =
            getPrefBoolean("sessions_getting_started_courses_to_be_shown")
        val isProfileShown =
            getPrefBoolean("sessions_getting_started_profile_to_be_shown")
        val isHelloGarrotecShown =
            getPrefBoolean("sessions_getting_started_hello_garrotec_to_be_shown")

        // Once all four items are done, the screen is hidden and the false value is stored, so
        // later loads keep it hidden.
        if (!isInAppReviewShown
            && !isCoursesShown
            && !isHelloGarrotecShown
            && !isProfileShown
            && isGettingShown
        ) {
            isGettingShown = false
            setGettingStartedShown(isGettingShown)
        }
        // The base is 10 plus the weight of each finished item: review 30, courses 10, profile 30,
        // Hello Garrotec 30, for 100 when all are done. Example: only courses finished gives 20.
        var progress = 10
        if (!isInAppReviewShown) progress += 30
        if (!isCoursesShown) progress += 10
        if (!isProfileShown) progress += 30
        if (!isHelloGarrotecShown) progress += 30

        // The selected language is lowercased with the device locale and passed to the UI state.
        val langCode = GarrotecApplication.getSelectedLanguage().lowercase(Locale.getDefault())
        setGettingStartedState(
            getGettingStartedState().copy(
                showGettingStartedScreen = isGettingShown,
                showProfileScreen = isProfileShown,
                showInAppReviewPopup = isInAppReviewShown,
                showCoursesLink = isCoursesShown,
                showSongsLink = false,
                showHelloGarrotecLink = isHelloGarrotecShown,
                progress = progress,
                languageCode = langCode
            )
        )
    }

    /**
     * Each Open* branch clears its own checklist flag, keeps the others from the current state and
     * then posts the navigation action.
     */
    fun handleAction(action: SessionsAction) {
        when (action) {
            is SessionsAction.playPausePlayer -> {
                togglePlayback(action.index)
            }
            is SessionsAction.OpenInAppReviewPopup -> {
                AnalyticsUtils.logGettingStartedClicked("nornelin screen")
                updateGettingStartedItems(
                    getGettingStartedState().showGettingStartedScreen,
                    showInAppReviewPopup = false,
                    getGettingStartedState().showCoursesLink,
                    getGettingStartedState().showSongsLink,
                    getGettingStartedState().showProfileScreen,
                    getGettingStartedState().showHelloGarrotecLink
                )
                openInAppReviewPopup()
            }
            is SessionsAction.OpenCourseTab -> {
                AnalyticsUtils.logGettingStartedClicked("courses")
                updateGettingStartedItems(
                    getGettingStartedState().showGettingStartedScreen,
                    getGettingStartedState().showInAppReviewPopup,
                    showCoursesLink = false,
                    getGettingStartedState().showSongsLink,
                    getGettingStartedState().showProfileScreen,
                    getGettingStartedState().showHelloGarrotecLink
                )
                openCourseTab()
            }
            is SessionsAction.OpenHelloGarrotec -> {
                AnalyticsUtils.logGettingStartedClicked("hello garrotec")
                updateGettingStartedItems(
                    getGettingStartedState().showGettingStartedScreen,
                    getGettingStartedState().showInAppReviewPopup,
                    getGettingStartedState().showCoursesLink,
                    getGettingStartedState().showSongsLink,
                    getGettingStartedState().showProfileScreen,
                    showHelloGarrotecLink = false
                )
                openHelloGarrotec()
            }
            is SessionsAction.OpenProfileTab -> {
                AnalyticsUtils.logGettingStartedClicked("sessions")
                updateGettingStartedItems(
                    getGettingStartedState().showGettingStartedScreen,
                    getGettingStartedState().showInAppReviewPopup,
                    getGettingStartedState().showCoursesLink,
                    getGettingStartedState().showSongsLink,
                    showProfileScreen = false,
                    getGettingStartedState().showHelloGarrotecLink
                )
                openProfileTab()
            }
            is SessionsAction.RefreshGettingStartSection -> {
                Timber.d("RefreshGettingStartSection :=>")
                // Passes the current values back unchanged, which persists them, recomputes
                // progress and hides the screen when every item is done.
                updateGettingStartedItems(
                    getGettingStartedState().showGettingStartedScreen,
                    getGettingStartedState().showInAppReviewPopup,
                    getGettingStartedState().showCoursesLink,
                    getGettingStartedState().showSongsLink,
                    getGettingStartedState().showProfileScreen,
                    getGettingStartedState().showHelloGarrotecLink
                )
            }
            is SessionsAction.OpenHelpAndSupport -> {
                openHelpAndSupport()
            }
            // The songs link is never shown (showSongsLink is set false on load).
            is SessionsAction.OpenSongsTab -> {}
        }
    }

    fun openCourseTab() {
        _actions.value = SessionsAction.OpenCourseTab
    }

    fun openHelloGarrotec() {
        _actions.value = SessionsAction.OpenHelloGarrotec
    }

    fun openHelpAndSupport() {
        _actions.value = SessionsAction.OpenHelpAndSupport
    }

    fun openInAppReviewPopup() {
        _actions.value = SessionsAction.OpenInAppReviewPopup
    }

    fun openProfileTab() {
        _actions.value = SessionsAction.OpenProfileTab
    }

    fun setLastFetchTime(fetchTime: Long?) {
        lastFetchTime = fetchTime
    }

    /**
     * Called from releasePlayer's IO coroutine to install the replacement player.
     */
    fun setMediaPlayer(player: MediaPlayer) {
        mediaPlayer = player
    }

    fun setPlayerState(playerState: SessionsPlayerState) {
        this.playerState.value = playerState
    }

    fun setGettingStartedState(gettingStartedState: SessionsGettingStartedState) {
        this.gettingStartedState.value = gettingStartedState
    }

    /**
     * The !! means this fails if the application's preferences are not yet set, whereas
     * getPrefBoolean falls back to true.
     */
    fun setPrefBoolean(prefKey: String, state: Boolean) {
        GarrotecApplication.sharedPreferences!!.edit().putBoolean(prefKey, state).apply()
    }

    fun setGettingStartedShown(isShown: Boolean) {
        GarrotecApplication.sharedPreferences!!.edit()
            .putBoolean("sessions_getting_started_to_be_shown", isShown)
            .apply()
    }

    /**
     * Applies a new set of checklist flags: it persists them, works out progress and posts the new
     * UI state.
     */
    fun updateGettingStartedItems(
        showGettingStartedScreen: Boolean,
        showInAppReviewPopup: Boolean,
        showCoursesLink: Boolean,
        showSongsLink: Boolean,
        showProfileScreen: Boolean,
        showHelloGarrotecLink: Boolean
    ) {
        var gettingStartedScreen = showGettingStartedScreen

        // The songs flag counts here too, so the screen only hides when all five are false. Songs
        // is always false after loadGettingStartedState.
        if (!showInAppReviewPopup
            && !showCoursesLink
            && !showSongsLink
            && !showHelloGarrotecLink
            && !showProfileScreen
        ) {
            gettingStartedScreen = false
            setGettingStartedShown(false)
        }

        // Each flag is written only while it is still true, so once an item is done it is never
        // turned back on by this method.
        if (getPrefBoolean("sessions_getting_started_courses_to_be_shown")) {
            setPrefBoolean(
                "sessions_getting_started_courses_to_be_shown",
                showCoursesLink
            )
        }
        if (getPrefBoolean("sessions_getting_started_in_app_review_to_be_shown")) {
            setPrefBoolean(
                "sessions_getting_started_in_app_review_to_be_shown",
                showInAppReviewPopup
            )
        }
        if (getPrefBoolean("sessions_getting_started_profile_to_be_shown")) {
            setPrefBoolean(
                "sessions_getting_started_profile_to_be_shown",
                showProfileScreen
            )
        }
        if (getPrefBoolean("sessions_getting_started_hello_garrotec_to_be_shown")) {
            setPrefBoolean(
                "sessions_getting_started_hello_garrotec_to_be_shown",
                showHelloGarrotecLink
            )
        }

        // Same weights as in loadGettingStartedState; songs adds nothing. Example: courses and
        // profile done gives 10 + 10 + 30 = 50.
        var progress = 10
        if (!showCoursesLink) progress += 10
        if (!showInAppReviewPopup) progress += 30
        if (!showProfileScreen) progress += 30
        if (!showHelloGarrotecLink) progress += 30

        val langCode = GarrotecApplication.getSelectedLanguage().lowercase(Locale.getDefault())

        // Runs on a new scope that is not cancelled when the view model is cleared.
        val job = SupervisorJob()
        val scope = CoroutineScope(job)
        scope.launch(Dispatchers.IO) {
            // The state changes one second after the action, not at the same time as the
            // navigation it accompanies.
            delay(1000)
            setGettingStartedState(
                getGettingStartedState().copy(
                    showGettingStartedScreen = gettingStartedScreen,
                    showProfileScreen = showProfileScreen,
                    showInAppReviewPopup = showInAppReviewPopup,
                    showCoursesLink = showCoursesLink,
                    showSongsLink = showSongsLink,
                    showHelloGarrotecLink = showHelloGarrotecLink,
                    progress = progress,
                    languageCode = langCode
                )
            )
        }
    }

    fun getTimelines(): MutableList<SessionTimeline> {
        return timelines
    }

    fun getMediaPlayer(): MediaPlayer {
        return mediaPlayer
    }

    fun getPlayerState(): SessionsPlayerState {
        return playerState.value
    }

    /**
     * The merged rows are kept in both lists, so the UI (timelineState) and playback (timelines)
     * stay aligned.
     */
    fun fetchSessions() {
        // Read before launching, so the request uses the time from the previous success even if
        // another fetch finishes meanwhile.
        val fetchTime = lastFetchTime
        var newTimelines: MutableList<SessionTimeline> = mutableListOf()
        Timber.d("Inside getSessions")
        val scope = viewModelScope
        // The outer IO coroutine only obtains the flow. Collection runs in viewModelScope through
        // launchIn, so the list updates below happen on its main dispatcher.
        scope.launch(Dispatchers.IO + exceptionHandler) {
            val flow = feedRepository.getSessions(fetchTime)
            flow.onEach { dataState ->
                when (dataState) {
                    DataState.Loading -> {}
                    is DataState.Error -> {
                        Timber.d("getSessions Get User Sessions Data: ${dataState.exception}")
                    }
                    is DataState.Success -> {
                        val sessionTimelineData = dataState.data.sessionSummaryData?.sessionTimeline
                        // Stamped on every success, even when no timeline data came back.
                        setLastFetchTime(System.currentTimeMillis())
                        sessionTimelineData?.let {
                            newTimelines =
                                toTimelines(it)
                        }
                        if (newTimelines.isNotEmpty()) {
                            if (timelines.isNotEmpty()) {
                                // When the new batch's first header matches the date of the
                                // existing first row, that duplicate header is dropped and the
                                // rest is inserted after the existing header. Example: [H(d1), S1]
                                // plus new [H(d1), S2] gives [H(d1), S2, S1].
                                if (newTimelines[0].sessionDate == timelines[0].sessionDate) {
                                    newTimelines.removeAt(0)
                                    timelines.addAll(1, newTimelines)
                                    timelineState.addAll(1, newTimelines)
                                } else {
                                    // A different leading date means the whole batch, header
                                    // included, goes in front of the existing rows.
                                    timelines.addAll(0, newTimelines)
                                    timelineState.addAll(0, newTimelines)
                                }
                            } else {
                                timelines.addAll(0, newTimelines)
                                timelineState.addAll(0, newTimelines)
                            }
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * The Compose-observed copy of timelines; it gets the same inserts in the same order.
     */
    fun getTimelineState(): SnapshotStateList<SessionTimeline> {
        return timelineState
    }

    fun getGettingStartedState(): SessionsGettingStartedState {
        return gettingStartedState.value
    }

    /**
     * Exposed as read-only LiveData, so only this class posts actions.
     */
    fun getActions(): LiveData<SessionsAction> {
        return _actions
    }

    /**
     * Returns true when the key is missing or preferences are not available, so an unknown item
     * counts as still to be shown.
     */
    fun getPrefBoolean(prefKey: String): Boolean {
        return GarrotecApplication.sharedPreferences?.getBoolean(prefKey, true) ?: true
    }

    /**
     * Defaults to false when the key is missing or preferences are not available.
     */
    fun isGettingStartedShown(): Boolean {
        return GarrotecApplication.sharedPreferences?.getBoolean(
            "sessions_getting_started_to_be_shown",
            false
        ) ?: false
    }

    /**
     * Wraps each uncaught coroutine exception in a new Exception whose message carries the
     * original localized message, and records it with the application's crashlytics object. The !!
     * fails if that object is null.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            GarrotecApplication.crashlytics!!.recordException(Exception("get User Sessions: " + exception.localizedMessage))
        }
    }
}
