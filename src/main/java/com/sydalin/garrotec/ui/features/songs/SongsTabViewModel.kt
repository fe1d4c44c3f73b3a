/*
 * Feeds a songs tab with two lists and a stream of lesson results. getSongs posts the catalogue
 * sections for the user's music genre, and loadUserUploadedSongs posts the user's uploads, each to
 * its own LiveData. Each of these two loaders keeps one collector job and cancels the old one
 * before relaunching. Because they run on Dispatchers.Default, they publish with postValue.
 * Selecting a song builds or fetches a lesson and emits it on lessonFlow as a pair of the result
 * and its SongType; a pending LaunchSong deep link also triggers this after each successful
 * section load.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.song.domain.SectionSong
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.domain.common.utils.DataState as DomainDataState
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State holders are written only from background coroutines started in viewModelScope, so they
 * stop when the ViewModel is cleared.
 */
class SongsTabViewModel : ViewModel() {

    /**
     * Latest state of the user's uploads; only loadUserUploadedSongs posts to it.
     */
    private val _userUploadedSongsLiveData = MutableLiveData<DataState<List<UserUploadedSongs>>>()
    val userUploadedSongsLiveData: MutableLiveData<DataState<List<UserUploadedSongs>>> get() = _userUploadedSongsLiveData

    /**
     * With no replay, a lesson emitted while nothing collects is lost, and emit suspends until
     * every current subscriber has taken the value. The first element is Any? because it holds a
     * ModuleDataRow from loadLessonForSong or the user-upload repository's lesson data.
     */
    private val _lessonFlow = MutableSharedFlow<DataState<Pair<Any?, SongType>>>()
    val lessonFlow: SharedFlow<DataState<Pair<Any?, SongType>>> get() = _lessonFlow

    /**
     * Latest state of the genre sections, posted by getSongs.
     */
    private val _sectionSongsLiveData = MutableLiveData<DataState<List<SectionSong>>>()
    val sectionSongsLiveData: MutableLiveData<DataState<List<SectionSong>>> get() = _sectionSongsLiveData

    /**
     * Each handle lets a later call cancel the running collector, so only one collector writes to
     * each LiveData.
     */
    private var songsJob: Job? = null
    private var userUploadedSongsJob: Job? = null

    fun getSongs() {
        songsJob?.cancel()
        songsJob = viewModelScope.launch(Dispatchers.Default) {
            // The songs are those of the user's music genre. Without a genre, nothing is posted and
            // sectionSongsLiveData keeps its previous value, or stays unset.
            UserDataRepositoryProvider.getRepository().getUserData().musicGenreId?.let {
                val songRepository = SongRepositoryImpl
                val flow = songRepository.observeSongsInGenre(it)

                flow.collect { state ->
                    when (state) {
                        is DataState.Error -> {
                            _sectionSongsLiveData.postValue(DataState.Error(state.exception))
                        }

                        DataState.Loading -> {
                            _sectionSongsLiveData.postValue(DataState.Loading)
                        }

                        is DataState.Success -> {
                            _sectionSongsLiveData.postValue(DataState.Success(state.data))
                            // The destination is not cleared here, so every Success emitted while
                            // it stays LaunchSong requests that song's lesson again.
                            val destination =
                                GlobalRepository.getInstance().deepLinkDestinations
                            if (destination is DeepLinkDestinations.LaunchSong) {
                                loadLessonForSong(
                                    destination.songId,
                                    SongType.GARROTEC_ORIGINAL
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a single lesson row from the repository's lesson and media pair. The repository
     * lookup runs on the caller's thread, before the coroutine starts; only the emission happens
     * on Dispatchers.Default.
     */
    fun loadLessonForSong(uid: String, songType: SongType) {
        val songRepository = SongRepositoryImpl
        val lessonWithDetails = songRepository.getLessonWithMedia(
            uid
        )
        viewModelScope.launch(Dispatchers.Default) {
            // With no lesson for this uid, subscribers get an Error and nothing else.
            if (lessonWithDetails == null) {
                _lessonFlow.emit(DataState.Error(Exception("Data Not Found")))
                return@launch
            }
            // The row reuses the lesson uid as its moduleId and leaves image, video, thumbnail,
            // timestamps and checklist empty.
            val apiCourseDetailsModuleLessons = ModuleDataRow(
                type = RowType.LESSON,
                lesson = LessonModel(lessonWithDetails.first.uid,
                    moduleId = lessonWithDetails.first.uid,
                    title = lessonWithDetails.first.title ?: "",
                    description = lessonWithDetails.first.description,
                    lessonType = lessonWithDetails.first.lessonType,
                    imageUrl = null,
                    youtubeUrl = null,
                    thumbnailUrl =null,
                    timestamps = null,
                    media = lessonWithDetails.first.medias?.split(",")?.map {
                        Media().apply {
                            mediaId = lessonWithDetails.second.uid
                            audioLength = lessonWithDetails.second.audioLength.toInt()
                            shruti = lessonWithDetails.second.shruti
                            audioType = "audio/m4a"
                            s3M4aFileKey = lessonWithDetails.second.s3M4aFileKey
                            s3AudioLoopFileKey =
                                lessonWithDetails.second.s3AudioLoopFileKey
                            // Pitch range is left unset, while the file keys are copied from the
                            // media record.
                            pitchRangeMidi = null
                            s3MinusTrackFileKey =
                                lessonWithDetails.second.s3MinusTrackFileKey
                            s3TransFileKey = lessonWithDetails.second.s3TransFileKey
                            s3PitchFileKey = lessonWithDetails.second.s3PitchFileKey
                            s3VoiceM4aFileKey =
                                lessonWithDetails.second.s3VoiceM4aFileKey
                            // The three hash fields get fixed labels rather than values from the
                            // media record.
                            m4aHash = "m4aFile"
                            pitchHash = "pitchFile"
                            transHash = "transFile"
                        }
                    } ?: emptyList(),
                    checkList = null,
                    shrutiIdsIdsArr = lessonWithDetails.first.shrutis.map { it.toString() },
                    parentShrutisIdsArr = lessonWithDetails.first.parentShrutis,
                    bpm = lessonWithDetails.first.bpm
                ),
                header = "Module 1", // Section title of the module
                description = ""
            )
            // Wraps the row with the caller's songType, so subscribers can tell which selection
            // path produced it.
            _lessonFlow.emit(
                DataState.Success(
                    Pair(
                        apiCourseDetailsModuleLessons,
                        songType
                    )
                )
            )
        }
    }

    /**
     * Relays the course details repository's states for an uploaded song to lessonFlow, tagging
     * successes with songType.
     */
    fun loadLessonForUserUploadedSongs(
        uID: String,
        songType: SongType
    ) {
        // Any Error from the repository becomes a generic Exception("Error"), so its original
        // cause does not reach subscribers.
        viewModelScope.launch(Dispatchers.Default) {

            // Lazily create the shared course details repository
            if (CourseDetailsRepositoryImpl.instance == null) {
                // The repository is built from AppContainer dependencies on first use and kept in
                // its companion instance for later calls.
                CourseDetailsRepositoryImpl.instance =
                    CourseDetailsRepositoryImpl(
                        AppContainer.moduleEntityMapper,
                        AppContainer.contentRestClient,
                        AppContainer.firebaseUserAuth
                    )
            }
            (CourseDetailsRepositoryImpl.instance as CourseDetailsRepositoryImpl)
                .getLessonForUserUploadedSongs(uID)
                .onEach { lesson ->
                    when (lesson) {
                        is DomainDataState.Error -> _lessonFlow.emit(DataState.Error(Exception("Error")))
                        // launchIn(this) collects in a child of this coroutine. Each call
                        // therefore keeps its own collector until the flow ends or viewModelScope
                        // is cancelled, and a later call does not stop an earlier one.
                        DomainDataState.Loading -> _lessonFlow.emit(DataState.Loading)
                        is DomainDataState.Success -> _lessonFlow.emit(
                            DataState.Success(
                                Pair(
                                    lesson.data,
                                    songType
                                )
                            )
                        )
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * Reloads both lists of the tab: the catalogue sections and the user's uploads.
     */
    fun refresh() {
        // Both loaders run in parallel on separate jobs, so either list can update first.
        getSongs()
        loadUserUploadedSongs()
    }

    /** The catalogue sections alone, as getSongs loads them. */
    fun refreshSongSections() = getSongs()

    /** The user's uploads alone, as loadUserUploadedSongs loads them. */
    fun refreshUserUploadedSongs() = loadUserUploadedSongs()

    /**
     * Uploaded songs go through the course details repository.
     */
    fun selectUserUploadedSong(uid: String) {
        loadLessonForUserUploadedSongs(uid, SongType.USER_UPLOADED)
    }

    /**
     * Catalogue songs are built locally by loadLessonForSong.
     */
    fun selectGarrotecOriginalSong(uid: String) {
        loadLessonForSong(uid, SongType.GARROTEC_ORIGINAL)
    }

    fun loadUserUploadedSongs() {
        userUploadedSongsJob?.cancel()
        userUploadedSongsJob = viewModelScope.launch(Dispatchers.Default) {
            val songRepository = SongRepositoryImpl
            // collect suspends for as long as the repository flow lives. Calling this again cancels
            // the previous collector before starting a new one.
            songRepository.observeUserUploadedSongs().collect { state ->
                when (state) {
                    is DataState.Loading -> {
                        _userUploadedSongsLiveData.postValue(DataState.Loading)
                    }

                    is DataState.Error -> {
                        // The error is logged at debug level and then passed on with its original
                        // exception.
                        Timber.d("loadUserUploadedSongs Error : " + state.exception)
                        _userUploadedSongsLiveData.postValue(DataState.Error(state.exception))
                    }

                    is DataState.Success -> {
                        // The list is reposted as received, so an empty list still arrives as
                        // Success.
                        _userUploadedSongsLiveData.postValue(DataState.Success(state.data))
                    }
                }
            }
        }
    }
}
