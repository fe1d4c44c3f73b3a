/*
 * Fetches music genre groups from a remote service and stores a flattened copy of their genres
 * locally for later lookup by id. getAllMusicGenres emits Loading, then calls the service, maps
 * each response group to a domain group, stores the genres, and emits Success; failures are
 * emitted as Error. getMusicGenreById reads only local storage, so it finds genres only after a
 * fetch has stored them.
 */
package com.sydalin.garrotec.shared.musicGenre

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.musicGenre.data.toMusicGenreGroup
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.musicGenre.local.MusicGenreLocalStorageImpl
import com.sydalin.garrotec.shared.musicGenre.request.GetAllMusicGenreRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MusicGenreRepositoryImpl {
    companion object {
        private var instance: MusicGenreRepositoryImpl? = null

        /**
         * Creates the shared repository on first call and returns that same instance afterwards.
         */
        fun getInstance(): MusicGenreRepositoryImpl {
            return instance ?: MusicGenreRepositoryImpl().also {
                instance = it
            }
        }

    }

    /**
     * Flattens all groups into one list and drops the grouping; for example, groups of 2 and 3
     * genres store 5 genres.
     */
    private fun storeGenres(musicGenres: List<MusicGenreGroup>) {
        val allGenres = arrayListOf<MusicGenre>()
        musicGenres.forEach {
            allGenres.addAll(it.genres)
        }
        MusicGenreLocalStorageImpl.obtain().setAllMusicGenres(allGenres)
    }

    fun clearCache() {
        MusicGenreLocalStorageImpl.obtain().clearCache()
    }


    suspend fun getAllMusicGenres(): Flow<DataState<List<MusicGenreGroup>>> {
        return flow {
            emit(DataState.Loading)
            try {
                val getAllMusicGenreRequest = GetAllMusicGenreRequest()
                // Reuses the shared service if one is set; otherwise builds it from the
                // "course_base_url" remote config value and caches it.
                val result = (MusicGenreService.instance ?: MusicGenreService(RemoteConfigRepoImpl.getInstance().getConfigString("course_base_url")).also { MusicGenreService.instance = it })
                    .getAllMusicGenre(getAllMusicGenreRequest)
                result.fold(
                    onSuccess = { response ->
                        val musicGenreGroups = response.data.map { musicGenreGroupResponse ->
                            musicGenreGroupResponse.toMusicGenreGroup()
                        }
                        storeGenres(musicGenreGroups)

                        emit(DataState.Success(musicGenreGroups))
                    },
                    onFailure = { error ->
                        emit(DataState.Error(error as Exception))
                    }
                )
            } catch (e: Exception) {
                // Catches exceptions thrown by the request or mapping, so the flow ends with
                // Error.
                emit(DataState.Error(e))
            }
        }
    }

    /**
     * Looks only in local storage and makes no network call.
     */
    fun getMusicGenreById(id: String): MusicGenre? {
        return MusicGenreLocalStorageImpl.obtain().getMusicGenre(id)
    }

}
