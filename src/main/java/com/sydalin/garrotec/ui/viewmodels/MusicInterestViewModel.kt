/*
 * Holds state for the music genre and music interest screens, publishing each result to a LiveData
 * that the screens read through getters or properties. Construction loads the genre groups,
 * marking the saved genre as selected, and then the interest topics, following the declaration
 * order of the two init blocks. saveMusicStyle stores the picked genre id locally at once and then
 * sends it to the server, with progress reported through saveStatus. Picking an interest streams
 * its related topics, and saving interests posts a saved flag and keeps any mentor track returned.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.musicGenre.MusicGenreRepositoryImpl
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.launch
import timber.log.Timber
import com.sydalin.garrotec.data.network.music_interest.GetRelatedTopicsFromTopicResponse
import com.sydalin.garrotec.data.network.music_interest.Topic
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.repository.MusicInterestRepository
import kotlinx.coroutines.Dispatchers

class MusicInterestViewModel @JvmOverloads constructor(
    private val musicInterestRepository: MusicInterestRepository = AppContainer.musicInterestRepository
) : ViewModel() {

    private val musicGenres = MutableLiveData<DataState<List<MusicGenreGroup>>>()
    private val saveStatus = MutableLiveData<DataState<Boolean>>()

    /**
     * Read once at construction; it only changes when refreshMusicStyle re-reads the repository.
     */
    private val _musicStyle =
        MutableLiveData(UserDataRepositoryProvider.getRepository().getGenreName())
    val musicStyle: LiveData<String?> = _musicStyle

    /** The genre switcher reads the style through this call; same LiveData as musicStyle. */
    @JvmName("musicStyleLiveData")
    fun getMusicStyle(): LiveData<String?> = musicStyle

    init {
        // This init runs before the interest fields below are initialized, which works because
        // loadMusicGenres only touches musicGenres, declared above.
        loadMusicGenres()
    }

    fun loadMusicGenres() {
        viewModelScope.launch {
            MusicGenreRepositoryImpl.getInstance().getAllMusicGenres().collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        // postValue hands values to the main thread; if several are posted before
                        // it runs, observers see only the last.
                        musicGenres.postValue(DataState.Loading)
                    }

                    is DataState.Error -> {
                        musicGenres.postValue(DataState.Error(dataState.exception))
                    }

                    is DataState.Success -> {
                        val grouped = dataState.data
                        // musicGenreId holds the genre id, because saveMusicStyle stores musicGenre.id
                        // there. So only genres whose id matches are marked selected, and every
                        // other flag is cleared.
                        val selectedId =
                            UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
                        // Update selection for each genre based on saved selection.
                        grouped.forEach { group ->
                            group.genres.forEach { genre ->
                                genre.selected = (genre.id == selectedId)
                            }
                        }
                        musicGenres.postValue(DataState.Success(grouped))
                    }
                }
            }
        }
    }

    fun getMusicGenres(): LiveData<DataState<List<MusicGenreGroup>>> = musicGenres
    fun getSaveStatus(): LiveData<DataState<Boolean>> = saveStatus

    fun refreshMusicStyle() {
        _musicStyle.postValue(UserDataRepositoryProvider.getRepository().getGenreName())
    }

    fun saveMusicStyle(musicGenre: MusicGenre) {
        Timber.d(
            "ON_RECEIVED_MUSIC_TRADITION_UPDATED_BROADCAST :=> " +
                    "saveMusicStyle: ${musicGenre.id}"
        )

        // Prefs and in-memory user data change here, before the server call and whatever its
        // outcome, so a later loadMusicGenres marks this genre selected even if saveStatus ends in
        // Error.
        GarrotecApplication.prefs.edit().putString("genreName", musicGenre.id).apply()
        UserDataRepositoryProvider.getRepository().getUserData().musicGenreId = musicGenre.id
        UserAnalytics.logEvent("music_genre", musicGenre.title)

        // Only musicGenreId is set on the payload sent to the server.
        val musicGenreData = SaveUserData().apply {
            musicGenreId = musicGenre.id
        }
        viewModelScope.launch {
            UserDataRepositoryProvider.getRepository().saveUserData(musicGenreData)
                .collect { dataState ->
                    when (dataState) {
                        is DataState.Loading -> saveStatus.postValue(DataState.Loading)
                        is DataState.Error -> saveStatus.postValue(DataState.Error(dataState.exception))
                        is DataState.Success -> saveStatus.postValue(DataState.Success(dataState.data))
                    }
                }
        }

    }


    /*
     * Music interests: the topics offered, the topics related to a picked one, and saving the
     * user's picks.
     */
    private val musicInterestTopicsState = MutableLiveData<List<Topic>?>()
    val musicInterestTopics: LiveData<List<Topic>?> get() = musicInterestTopicsState

    /**
     * This DataState comes from domain.common.utils, not the shared.utils type used for genres, so
     * observers must match on that type.
     */
    private val relatedTopics = MutableLiveData<com.sydalin.garrotec.domain.common.utils.DataState<GetRelatedTopicsFromTopicResponse>>()
    val relatedTopicsState: LiveData<com.sydalin.garrotec.domain.common.utils.DataState<GetRelatedTopicsFromTopicResponse>>
        get() = relatedTopics

    private val musicInterestsSavedState = MutableLiveData<Boolean>()
    val musicInterestsSaved: LiveData<Boolean> get() = musicInterestsSavedState

    // After the fields it fills: the load's coroutine may start before the constructor goes on.
    init {
        loadMusicInterests()
    }

    fun loadMusicInterests() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO, so postValue is required; a null result is posted as is.
            musicInterestTopicsState.postValue(musicInterestRepository.fetchMusicInterestFromServer())
        }
    }

    fun selectMusicInterest(model: MusicInterestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every emission of the related-topics flow is posted in turn, including any loading
            // or error states it carries.
            musicInterestRepository.fetchSubMusicInterestFromServer(model).collect { relatedTopics.postValue(it) }
        }
    }

    /**
     * Saves the picked topics; the mentor experiment group the server answers with is kept
     * where Utils.getMentorExperimentGroup reads it.
     */
    fun saveMusicInterests(topicNames: List<String>?, launchedFrom: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val (saved, mentorTrack) = musicInterestRepository.saveUserSelectedTopicsToServer(topicNames)
            // A null mentor track leaves any earlier stored value in place; saved is posted either
            // way.
            if (mentorTrack != null) {
                GarrotecApplication.prefs.edit().putString("clever_tap_mentor_tag", mentorTrack).apply()
            }
            musicInterestsSavedState.postValue(saved)
        }
    }
}
