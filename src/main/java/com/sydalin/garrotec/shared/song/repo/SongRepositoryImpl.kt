/*
 * Gives callers song data as flows of DataState values, and builds lesson and media details from a
 * song's locally stored lesson. Genre songs come from local tables: the flow makes sure the tables
 * exist and passes each of the four song tables to the database manager's cacheTable. It then
 * loads the genre's songs and sections and groups the songs under their sections. Uploaded songs
 * come from SongService, whose base URL is read from remote config when the service is first
 * created. Both flows emit Loading first, then exactly one Success or Error, and they rethrow
 * cancellation instead of reporting it.
 */
package com.sydalin.garrotec.shared.song.repo

import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.song.SongService
import com.sydalin.garrotec.shared.song.domain.LessonDetails
import com.sydalin.garrotec.shared.song.domain.MediaDetails
import com.sydalin.garrotec.shared.song.domain.Section
import com.sydalin.garrotec.shared.song.domain.SectionSong
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.domain.SongLesson
import com.sydalin.garrotec.shared.song.domain.SongStatus
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.local.SongLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.song.request.GetUserUploadedSongsRequest
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.JsonConverters
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class SongRepositoryImpl {
    /**
     * All working functions live in the companion and are called on the class itself; the shared
     * instance has no members of its own.
     */
    companion object {
        private var instance: SongRepositoryImpl? = null

        fun getInstance(): SongRepositoryImpl {
            if (instance == null) {
                instance = SongRepositoryImpl()
            }

            return instance!!
        }

        /**
         * Returns null when the song has no lesson row. It also returns null when reading or
         * decoding the row throws, and that error is logged.
         */
        fun getLessonWithMedia(uid: String): Pair<LessonDetails, MediaDetails>? {
            val localRepository = SongLocalStorageRepositoryImpl.getInstance()
            val songLesson = try {
                localRepository.database.garrotec_songQueries.getLessonBySong(uid)
                    .executeAsOneOrNull()?.let { lesson ->
                        SongLesson(
                            lesson.id,
                            lesson.title,
                            lesson.source_file,
                            lesson.status,
                            lesson.remarks,
                            lesson.lesson_type,
                            lesson.parent_shruti,
                            lesson.gender,
                            lesson.bpm,
                            Json.decodeFromString(
                                ListSerializer(String.serializer()).nullable,
                                lesson.allowed_shrutis
                            ),
                            lesson.audio_length,
                            JsonConverters.jsonToMap(lesson.voice_metrics)
                        )
                    }
            } catch (e: Exception) {
                Napier.wtf(e.message.toString())
                null
            }
            return songLesson?.let { songLsn ->
                val shrutis = songLsn.allowedShrutis.orEmpty().map {
                    // Every "#" becomes "s", so "C#" is turned into "Cs". The same rewrite is
                    // applied to the parent shruti below.
                    it.replace("#", "s")
                }
                val parentShruti = songLsn.parentShruti?.replace("#", "s")
                // The parent shruti goes to the male or the female field according to gender. Any
                // other gender value leaves both fields null, while parentShrutis still holds it.
                val parentMaleShrutis =
                    if (songLsn.gender == "male") parentShruti
                    else null
                val parentFemaleShrutis =
                    if (songLsn.gender == "female") parentShruti
                    else null
                // The suffix is stripped only when present. For "abc.m4a" the base is "abc",
                // giving "abc.m4a", "abc_voice.m4a", "abc-song.m4a", "abc.pitchPP" and so on. For
                // "abc.mp3" the base stays "abc.mp3", giving "abc.mp3.m4a".
                val base = songLsn.sourceFile.removeSuffix(".m4a")
                val mediaExt = ".m4a"

                val lessonDetails = LessonDetails(
                    songLsn.id,
                    songLsn.id,
                    shrutis = shrutis,
                    parentMaleShrutis = parentMaleShrutis,
                    lessonType = songLsn.lessonType,
                    title = songLsn.title,
                    parentFemaleShrutis = parentFemaleShrutis,
                    parentShrutis = if (parentShruti != null) {
                        listOf(parentShruti)
                    } else {
                        emptyList()
                    },
                    description = songLsn.remarks,
                    bpm = songLsn.bpm ?: 0.0
                )

                val mediaDetails = MediaDetails(
                    songLsn.id,
                    songLsn.id,
                    songLsn.audioLength * 1000,
                    parentShruti ?: "",
                    base,
                    base + mediaExt,
                    base + "_voice" + mediaExt,
                    base + "-song" + mediaExt,
                    base + ".pitchPP",
                    base + ".trans",
                    base + ".rloop",
                    base + ".minus",
                )

                lessonDetails to mediaDetails
            }
        }

        fun observeSongsInGenre(genreId: String): Flow<DataState<List<SectionSong>>> = flow {
            emit(DataState.Loading)
            try {
                // Make sure the local song tables exist before they are synced
                val database = SongLocalStorageRepositoryImpl.getInstance().database
                database.garrotec_songQueries.createTableIfNotExists()
                database.garrotec_song_section_song_relationQueries.createTableIfNotExists()
                database.garrotec_song_sectionQueries.createTableIfNotExists()
                database.garrotec_song_section_genre_relationQueries.createTableIfNotExists()

                val databaseManager = DatabaseManagerImpl.getInstance()
                // Each table goes through cacheTable before anything is read, so the reads below
                // run after all four calls have finished.
                databaseManager.cacheTable("garrotec_song")
                databaseManager.cacheTable("garrotec_song_section")
                databaseManager.cacheTable("garrotec_song_section_genre_relation")
                databaseManager.cacheTable("garrotec_song_section_song_relation")

                // This call never throws, so a failed song query only shows up as an empty song
                // list.
                val songs =
                    SongLocalStorageRepositoryImpl.getInstance().loadSongsInGenre(genreId)

                val localRepository = SongLocalStorageRepositoryImpl.getInstance()
                val sections = ArrayList<Section>()
                try {
                    // If reading the sections fails, the error is logged and the sections list
                    // stays empty or partly filled. With no sections the flow ends in "No songs
                    // found".
                    localRepository.database.transaction {
                        localRepository.database.garrotec_song_sectionQueries
                            .getSectionsInGenre(genreId)
                            .executeAsList()
                            .forEach { songSection ->
                                sections.add(
                                    Section(
                                        sectionId = songSection.section_id,
                                        title = songSection.section_title,
                                        orderNo = songSection.section_order_no.toInt()
                                    )
                                )
                            }
                    }
                } catch (e: Exception) {
                    Napier.wtf(e.message.toString())
                }

                val sectionSongs = mutableListOf<SectionSong>()
                // Sections keep the order the query returns them in. Songs whose sectionId matches
                // no section are dropped, and a section with no songs is kept with an empty list.
                // For sections A and B and songs a1 in A and x in C, the result is A with [a1] and
                // B with [].
                sections.forEach { section ->
                    val sectionSong = ArrayList<Song>()
                    songs.forEach { song ->
                        if (song.sectionId == section.sectionId) {
                            sectionSong.add(song)
                        }
                    }
                    sectionSongs.add(SectionSong(section, sectionSong))
                }
                // Only having no sections at all counts as an error. Sections that all have empty
                // song lists still emit Success.
                if (sectionSongs.isEmpty()) {
                    emit(DataState.Error(Exception("No songs found")))
                } else {
                    emit(DataState.Success(sectionSongs))
                }
            } catch (e: Exception) {
                // Cancellation must reach the collector, not be turned into an Error emission.
                if (e is CancellationException) throw e
                Napier.d(e.message.toString(), tag = "getSongs")
                emit(DataState.Error(e))
            }
        }

        fun observeUserUploadedSongs(): Flow<DataState<List<UserUploadedSongs>>> = flow {
            emit(DataState.Loading)
            try {
                val request = GetUserUploadedSongsRequest()
                val baseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
                // The service is created once and kept in SongService.instance. A later change to
                // course_base_url in remote config does not reach the existing service.
                if (SongService.instance == null) {
                    SongService.instance = SongService(baseUrl)
                }
                val songService = SongService.instance!!
                songService.getUserUploadedSongs(request)
                    .onSuccess { response ->
                        if (response.statusCode == 200) {
                            // A null body gives Success with an empty list.
                            val song = response.body?.map { songDTO ->
                                //Song status parsing is done to avoid any mismatch between the status and the enum
                                val songStatus = SongStatus.parse(songDTO.status) ?: SongStatus.FAILED
                                // An unknown status string falls back to FAILED, and a missing
                                // duration becomes 0.
                                UserUploadedSongs(status = songStatus, duration = songDTO.duration ?: 0, uid = songDTO.uid, title = songDTO.title, remarks = songDTO.remarks)
                            } ?: emptyList()
                            emit(DataState.Success(song))
                        } else {
                            emit(DataState.Error(Exception("Error : ${response.statusCode}")))
                        }
                    }
                    .onFailure {
                        // A failed request is emitted as an Error. A Throwable that is not an
                        // Exception fails this cast, and the outer catch then emits that failure
                        // instead.
                        emit(DataState.Error(it as Exception))
                    }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emit(DataState.Error(e))
            }
        }
    }
}
