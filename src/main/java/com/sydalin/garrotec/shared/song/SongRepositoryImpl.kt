/*
 * Serves song data to callers as flows of DataState. Genre songs are read from local storage and
 * grouped by section. User-uploaded songs are fetched from a remote SongService. Both flows first
 * emit Loading and then one Success or Error, and they rethrow cancellation instead of reporting
 * it. Lesson details and section lookups go straight to other objects. Because obtain hands out
 * one shared repository, the table-preparation flag is kept once for all callers.
 */
package com.sydalin.garrotec.shared.song

import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.song.data.toUserUploadedSongs
import com.sydalin.garrotec.shared.song.domain.LessonDetails
import com.sydalin.garrotec.shared.song.domain.MediaDetails
import com.sydalin.garrotec.shared.song.domain.SectionSong
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.local.SongLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.song.request.GetUserUploadedSongsRequest
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SongRepositoryImpl {

    private var isDbPrepared = false

    fun getSongsInGenre(genreId: String): Flow<DataState<List<SectionSong>>> {
        return flow {
            emit(DataState.Loading)
            try {
                // Song tables are prepared only once per repository instance
                if(!isDbPrepared){
                    SongLocalStorageRepositoryImpl.getInstance().prepareTables()
                    val dbManager = DatabaseManagerImpl.getInstance()
                    // The four song tables are registered through cacheTable. The flag is set only
                    // after every step succeeds, so a failure here makes the next collection try
                    // preparation again.
                    dbManager.cacheTable("garrotec_song")
                    dbManager.cacheTable("garrotec_song_section")
                    dbManager.cacheTable("garrotec_song_section_genre_relation")
                    dbManager.cacheTable("garrotec_song_section_song_relation")
                    isDbPrepared = true
                }

                // Songs and sections for the same genre are read separately and then joined in
                // memory below.
                val songs = SongLocalStorageRepositoryImpl.getInstance().loadSongsInGenre(genreId)
                val sections = SongLocalStorageRepositoryImpl.getInstance().getSectionsInGenre(genreId)
                emit(
                    DataState.Success(sections.map { section ->
                        val songsInSection = songs.filter {
                            // Songs are matched to sections by id. A song whose section matches no
                            // section is left out, and a section with no songs gets an empty list.
                            it.sectionId == section.sectionId
                        }
                        // Example: sections A and B with songs tagged A, A and C give A two songs
                        // and B an empty list, and the C song is dropped. Each list is copied into
                        // its own ArrayList.
                        SectionSong(section, ArrayList(songsInSection))
                    })
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so the collector's coroutine stops normally instead of
                // receiving an Error state.
                if (e is CancellationException) throw e
                Napier.e(e.message.toString(), tag = "getSongs")
                emit(DataState.Error(e))
            }

        }
    }

    /**
     * This delegates to getLessonWithMedia on the SongRepositoryImpl in the song.repo package, and
     * a null result passes straight through.
     */
    fun getLessonDetails(uid: String) : Pair<LessonDetails, MediaDetails>? = com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl.getLessonWithMedia(uid)

    fun getSongsBySection(sectionTitle: String) : List<Song> = SongLocalStorageRepositoryImpl.getInstance().getSongsBySection(sectionTitle)

    fun getUserUploadedSongs(): Flow<DataState<List<UserUploadedSongs>>> {
        return flow {
            emit(DataState.Loading)
            try {
                val requestData = GetUserUploadedSongsRequest()

                // The service is built once with the base URL from the remote config key
                // course_base_url and stored in SongService.instance. Later calls reuse that
                // service, so a later change to the config value is not read here.
                val result = (SongService.instance ?: SongService(RemoteConfigRepoImpl.getInstance().getString("course_base_url")).also { SongService.instance = it })
                    .getUserUploadedSongs(requestData)
                if (result.isSuccess) {
                    // If the result succeeds but holds null, run is skipped and the flow ends
                    // after Loading with no Success or Error.
                    result.getOrNull()?.run {
                        if (statusCode == 200) {
                            // A 200 response with a null body emits Success with an empty list.
                            val songs = body?.map {
                                it.toUserUploadedSongs()
                            } ?: emptyList()

                            emit(
                                DataState.Success(
                                    songs
                                )
                            )
                        } else {
                            // Any other status becomes an Error whose message carries the code.
                            // For example, 404 gives "Error : 404".
                            emit(DataState.Error(Exception("Error : $statusCode")))
                        }
                    }
                } else {
                    result.exceptionOrNull()?.let {
                        // A failed result emits its exception as Error. Any exception thrown while
                        // emitting falls to the catch below.
                        emit(DataState.Error(it as Exception))
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emit(DataState.Error(e))
            }
        }
    }

    fun clearCache() {
        // Clearing goes straight to local storage, and isDbPrepared keeps its value.
        SongLocalStorageRepositoryImpl.getInstance().clearAllTables()
    }

    companion object {
        private var instance: SongRepositoryImpl? = null

        /**
         * Only the first call creates the repository, so every later call returns the same one.
         */
        fun obtain(): SongRepositoryImpl {
            if (instance == null) {
                instance = SongRepositoryImpl()
            }
            return instance!!
        }
    }
}
