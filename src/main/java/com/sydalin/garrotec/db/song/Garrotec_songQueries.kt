package com.sydalin.garrotec.db.song

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface Garrotec_songQueries : Transacter {
    /**
     * The mapper takes columns in exactly this order; created_at arrives as a String, unlike the
     * Long in the row classes.
     */
    fun <T : Any> getSongsInGenre(id: String, mapper: (
        id: String,
        key_str: String,
        value_str: String,
        order_no: Long,
        created_at: String
    ) -> T): Query<T>

    fun getSongsInGenre(id: String): Query<GetSongsInGenre>

    fun <T : Any> getSongsBySectionTitle(key_str: String, mapper: (
        id: String,
        title: String,
        source_file: String,
        created_at: Long,
        remarks: String?
    ) -> T): Query<T>

    fun getSongsBySectionTitle(key_str: String): Query<GetSongsBySectionTitle>

    /**
     * Returns song columns without gender and both timestamps; nullable columns stay nullable.
     */
    fun <T : Any> getLessonBySong(id: String, mapper: (
        id: String,
        title: String,
        thumbnail_url: String,
        source_file: String,
        status: String,
        remarks: String?,
        lesson_type: String?,
        parent_shruti: String?,
        bpm: Double?,
        allowed_shrutis: String,
        audio_length: Double,
        voice_metrics: String
    ) -> T): Query<T>

    fun getLessonBySong(id: String): Query<GetLessonBySong>

    fun clearTable()

    fun createTableIfNotExists()
}
