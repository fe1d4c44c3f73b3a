package com.sydalin.garrotec.db.song

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface Garrotec_songQueries : Transacter {
    /**
     * The mapper takes the columns of the SELECT in order; song_duration is the song's length in
     * whole minutes.
     */
    fun <T : Any> getSongsInGenre(genre_id: String, mapper: (
        song_id: String,
        song_title: String,
        thumbnail_url: String,
        song_duration: Long,
        song_section_id: String
    ) -> T): Query<T>

    fun getSongsInGenre(genre_id: String): Query<GetSongsInGenre>

    fun <T : Any> getSongsBySectionTitle(name: String, mapper: (
        song_id: String,
        song_title: String,
        thumbnail_url: String,
        song_duration: Long,
        song_section_id: String
    ) -> T): Query<T>

    fun getSongsBySectionTitle(name: String): Query<GetSongsBySectionTitle>

    /**
     * Returns the song's lesson columns without thumbnail and timestamps; nullable columns stay
     * nullable.
     */
    fun <T : Any> getLessonBySong(id: String, mapper: (
        id: String,
        title: String,
        source_file: String,
        status: String,
        remarks: String?,
        lesson_type: String?,
        parent_shruti: String?,
        gender: String?,
        bpm: Double?,
        allowed_shrutis: String,
        audio_length: Double,
        voice_metrics: String
    ) -> T): Query<T>

    fun getLessonBySong(id: String): Query<GetLessonBySong>

    fun clearTable()

    fun createTableIfNotExists()
}
