/*
 * Reads a genre's songs and sections from the local SQL database and maps each row into the Song
 * and Section domain types. One shared instance is built lazily from the database manager's
 * database. Building any instance creates the four song tables if they are missing, so queries can
 * run right after construction. Stored numbers held as Long are narrowed to Int during mapping.
 */
package com.sydalin.garrotec.shared.song.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.song.domain.Section
import com.sydalin.garrotec.shared.song.domain.Song
import io.github.aakira.napier.Napier

class SongLocalStorageRepositoryImpl(
    val database: GarrotecDb
) {
    companion object {
        private var instance: SongLocalStorageRepositoryImpl? = null

        /**
         * Builds the instance from DatabaseManagerImpl's database on the first call and returns
         * that same object on every later call.
         */
        fun getInstance(): SongLocalStorageRepositoryImpl {
            if (instance == null) {
                val database = DatabaseManagerImpl.getInstance().database
                instance = SongLocalStorageRepositoryImpl(database)
            }
            return instance!!
        }
    }

    /**
     * Runs in every constructor call, including direct ones that skip getInstance, so no query can
     * reach a missing table.
     */
    init {
        prepareTables()
    }

    fun prepareTables() {
        database.garrotec_songQueries.createTableIfNotExists()
        database.garrotec_song_section_song_relationQueries.createTableIfNotExists()
        database.garrotec_song_sectionQueries.createTableIfNotExists()
        database.garrotec_song_section_genre_relationQueries.createTableIfNotExists()
    }

    /**
     * The song sections of a genre, in the order the query returns them.
     */
    fun getSectionsInGenre(genreId: String): List<Section> =
        database.garrotec_song_sectionQueries.getSectionsInGenre(genreId).executeAsList().map {
            // The stored order number is a Long and is narrowed to Int here, keeping only its low
            // 32 bits.
            Section(sectionId = it.section_id, title = it.section_title, orderNo = it.section_order_no.toInt())
        }

    /**
     * The songs of the section with this title.
     */
    fun getSongsBySection(sectionTitle: String): List<Song> =
        database.garrotec_songQueries.getSongsBySectionTitle(sectionTitle).executeAsList().map {
            Song(
                sectionId = it.song_section_id,
                uid = it.song_id,
                title = it.song_title,
                duration = it.song_duration.toInt(),
                thumbnailUrl = it.thumbnail_url
            )
        }

    /**
     * Any exception from the query or the mapping is logged and swallowed. The songs collected so
     * far are returned, so a failed query gives an empty list that callers cannot tell apart from
     * a genre with no songs.
     */
    fun loadSongsInGenre(
        genreId: String
    ): ArrayList<Song> {
        val songs = ArrayList<Song>()
        try {
            val garrotecSongs = database.garrotec_songQueries.getSongsInGenre(
                genreId,
            ).executeAsList()
            garrotecSongs.forEach { garrotecSong ->
                songs.add(
                    Song(
                        sectionId = garrotecSong.song_section_id,
                        uid = garrotecSong.song_id,
                        title = garrotecSong.song_title,
                        duration = garrotecSong.song_duration.toInt(),
                        thumbnailUrl = garrotecSong.thumbnail_url
                    )
                )
            }
        } catch (e: Exception) {
            Napier.wtf(e.message.toString())
        }
        return songs
    }

    /**
     * Empties the four song tables, so the next genre view syncs them again from the server.
     */
    fun clearAllTables() {
        // Inside one transaction the four clears take effect together, and a failure in any of
        // them rolls all of them back.
        database.transaction {
            database.garrotec_songQueries.clearTable()
            database.garrotec_song_sectionQueries.clearTable()
            database.garrotec_song_section_genre_relationQueries.clearTable()
            database.garrotec_song_section_song_relationQueries.clearTable()
        }
    }
}
