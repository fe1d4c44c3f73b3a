/*
 * Fetches all music genre groups from a remote service, saves their genres into the local
 * database, and reports progress as a flow. Each collection of getAllMusicGenres first emits
 * Loading, then either Success with the grouped list or Error. The repository, the remote service
 * and the local storage are each created on first use and then reused. The genres are written to
 * storage before Success is emitted.
 */
package com.sydalin.garrotec.shared.musicGenre.repo

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.musicGenre.MusicGenreService
import com.sydalin.garrotec.shared.musicGenre.data.toMusicGenreGroup
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.musicGenre.repo.local.MusicGenreLocalStorageImpl
import com.sydalin.garrotec.shared.musicGenre.request.GetAllMusicGenreRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MusicGenreRepositoryImpl {
    companion object {
        private var instance: MusicGenreRepositoryImpl? = null
        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance() = instance.let {
            if (it == null) {
                instance = MusicGenreRepositoryImpl()
                ;
                instance!!
            } else {
                it
            }
        }
    }

    fun getAllMusicGenres(): Flow<DataState<List<MusicGenreGroup>>> = flow {
        // Loading is emitted before any work starts, so collectors see it even when the request
        // fails at once.
        emit(DataState.Loading)
        try{
            val getAllMusicGenreRequest = GetAllMusicGenreRequest()
            val baseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("course_base_url")
            // The base URL is read from remote config on every call but used only when the service
            // is first built, so a later config change has no effect on an existing service.
            if (MusicGenreService.instance == null) {
                MusicGenreService.instance = MusicGenreService(baseUrl)
            }
            val musicGenreService = MusicGenreService.instance as MusicGenreService

            musicGenreService.getAllMusicGenre(getAllMusicGenreRequest)
                .onSuccess {
                    val musicGenreGroupList = it.data.map { it.toMusicGenreGroup() }
                    // Flattens the groups into one genre list, so two groups holding 3 and 4
                    // genres give 7 rows to store.
                    val musicGenreList = musicGenreGroupList.flatMap { it.genres }
                    val musicGenreLocalStorage = MusicGenreLocalStorageImpl.getInstance()
                    // Store all genres of all groups in one transaction
                    musicGenreLocalStorage.database.transaction {
                        musicGenreList.forEach { genre ->
                            musicGenreLocalStorage.database.musicGenreQueries.setAllMusicGenres(
                                genre.id, genre.title, genre.thumbnailUrl, if (genre.selected) 1L else 0L, genre.orderNo.toLong()
                            )
                        }
                    }
                    // Success comes only after the transaction has finished, and an exception
                    // thrown while writing is caught below and emitted as Error.
                    emit(DataState.Success(musicGenreGroupList))
                }
                .onFailure {
                    emit(DataState.Error(it as Exception))
                }
        }catch (exception: Exception){
            emit(DataState.Error(exception))
        }
    }

}
