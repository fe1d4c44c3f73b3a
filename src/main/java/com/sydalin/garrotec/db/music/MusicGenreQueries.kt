/*
 * Declares statements on music genres: table creation, a write taking five columns, reads of all
 * rows or of one genre_id, and clearing.
 */
package com.sydalin.garrotec.db.music

import com.sydalin.garrotec.db.MusicGenres
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MusicGenreQueries : Transacter {
  fun createTableIfNotExists()

  fun setAllMusicGenres(
    genre_id: String,
    name: String,
    category: String,
    created_at: Long,
    updated_at: Long
  )

  /**
   * Each read has two overloads: one passes the five columns to a caller's lambda, the other
   * returns MusicGenres rows.
   */
  fun <T : Any> getAllMusicGenres(mapper: (
    genre_id: String,
    name: String,
    category: String,
    created_at: Long,
    updated_at: Long
  ) -> T): Query<T>

  fun getAllMusicGenres(): Query<MusicGenres>

  fun <T : Any> getMusicGenre(genre_id: String, mapper: (
    genre_id: String,
    name: String,
    category: String,
    created_at: Long,
    updated_at: Long
  ) -> T): Query<T>

  fun getMusicGenre(genre_id: String): Query<MusicGenres>

  fun clearTable()

}
