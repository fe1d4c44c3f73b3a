/*
 * Exposes the music genre list and the user's genre choice to the UI as flows. Construction starts
 * loading genre groups from MusicGenreRepositoryImpl, and each Success result is tagged so the
 * genre matching the user data's musicGenreId is selected before it is published through genres.
 * saveMusicStyle writes the chosen id into the in-memory user data, persists it, and passes save
 * progress to saveStateFlow as one-off events. selectedGenreId is read once at construction and
 * changes only when refreshSelectedGenreId is called.
 */
package com.sydalin.garrotec.shared.musicGenre.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.musicGenre.repo.MusicGenreRepositoryImpl
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MusicInterestViewModel: ViewModel() {
    /**
     * With no capacity given this is a rendezvous channel: each send in saveMusicStyle suspends
     * until a collector of saveStateFlow takes the value, and each value reaches only one
     * collector, unlike a StateFlow that replays its latest value.
     */
    private val saveStateChannel = Channel<DataState<Boolean>>()
    val saveStateFlow = saveStateChannel.receiveAsFlow()

    /**
     * Starts at Loading so collectors see a loading state before the first repository result
     * arrives.
     */
    private val mutableGenres = MutableStateFlow<DataState<List<MusicGenreGroup>>>(DataState.Loading)
    val genres = mutableGenres.asStateFlow()

    private val mutableSelectedGenreId = MutableStateFlow(
        UserDataRepositoryProvider.getRepository().getGenreName()
    )
    val selectedGenreId = mutableSelectedGenreId.asStateFlow()

    init {
        // Loading begins as soon as the view model is built; each later call launches another
        // collection in viewModelScope.
        getAllMusicGenres()
    }

    fun getAllMusicGenres() {
        viewModelScope.launch {
            MusicGenreRepositoryImpl.getInstance().getAllMusicGenres()
                .collect { genresWrapper ->
                    when (genresWrapper) {
                        is DataState.Error -> mutableGenres.emit(
                            DataState.Error(
                                genresWrapper.exception
                            )
                        )

                        DataState.Loading -> mutableGenres.emit(DataState.Loading)
                        is DataState.Success -> {
                            val genreGroupList = genresWrapper.data
                            // musicGenreId holds the genre id. saveMusicStyle writes the same
                            // field, so a reload marks the newly chosen genre.
                            val musicGenre = UserDataRepositoryProvider.getRepository().getUserData().musicGenreId

                            // Mark only the user's current genre as selected
                            genreGroupList.onEach { genreGroup ->
                                genreGroup.genres.onEach { genre ->
                                    genre.selected = false
                                    // Every genre is reset before matching, which clears flags
                                    // left by an earlier load; with musicGenreId 7, only genres
                                    // whose id is 7 end up selected, and if no id matches, none
                                    // are.
                                    if (genre.id == musicGenre) {
                                        genre.selected = true
                                    }
                                }
                            }

                            mutableGenres.emit(DataState.Success(genreGroupList))
                        }
                    }
                }
        }
    }

    fun refreshSelectedGenreId() {
        mutableSelectedGenreId.value =
            UserDataRepositoryProvider.getRepository().getGenreName().toString()
    }

    fun saveMusicStyle(genre: MusicGenre) {
        val genreId = genre.id
        Napier.d(tag = "Rowan", message = "let's save genreId - $genreId")

        // Set before the save is launched, so a reload through getAllMusicGenres already marks
        // this genre.
        UserDataRepositoryProvider.getRepository().getUserData().musicGenreId = genreId
        UserAnalytics.trackUserAction("music_genre",genre.title)
        // Only musicGenreId is set on the payload passed to saveUserData.
        val saveUserData = SaveUserData().apply { musicGenreId = genreId }

        viewModelScope.launch {
            UserDataRepositoryProvider.getRepository().saveUserData(saveUserData)
                .collect { savedStateDataState ->
                    when (savedStateDataState) {
                        is DataState.Error -> saveStateChannel.send(DataState.Error(savedStateDataState.exception))
                        DataState.Loading -> saveStateChannel.send(DataState.Loading)
                        is DataState.Success -> saveStateChannel.send(
                            DataState.Success(
                                savedStateDataState.data
                            )
                        )
                    }
                }
        }
    }
}
