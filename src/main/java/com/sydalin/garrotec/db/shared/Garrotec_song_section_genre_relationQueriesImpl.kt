/*
 * Creates and empties the table that links song sections to genres, using the SQL driver handed in
 * by the database. createTableIfNotExists has to run before clearTable, because SQLite rejects a
 * DELETE on a table that does not exist. After deleting, clearTable tells the section and song
 * queries that read genre membership to run again. The companion builds that same list of
 * listeners for a given instance.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.song.Garrotec_song_section_genre_relationQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Query

internal class Garrotec_song_section_genre_relationQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_song_section_genre_relationQueries {
  /**
   * The composite primary key allows each section–genre pair only once. order_no has no default,
   * so every insert must supply it, while both timestamps fall back to the insert time in Unix
   * seconds.
   */
  public override fun createTableIfNotExists() {
    driver.execute(-1357322357, """
        |CREATE TABLE IF NOT EXISTS garrotec_song_section_genre_relation (
        |  section_id TEXT NOT NULL,
        |  genre_id TEXT NOT NULL,
        |  order_no INTEGER NOT NULL,
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  PRIMARY KEY (section_id, genre_id)
        |)
        """.trimMargin(), 0)
  }

  public override fun clearTable() {
    driver.execute(-2035852116, """DELETE FROM garrotec_song_section_genre_relation""", 0)
    // The listeners are notified after the delete, so observers of the genre-based section and
    // song lookups re-read an empty relation.
    notifyQueries(-2035852116, {database.garrotec_song_sectionQueries.getSectionsInGenre +
        database.garrotec_songQueries.getSongsInGenre})
  }

  companion object {
    /**
     * Joins both listener lists into a new list, matching the one clearTable notifies.
     */
    @JvmStatic fun getClearTableQueries(q: Garrotec_song_section_genre_relationQueriesImpl): List<Query<*>> =
        q.database.garrotec_song_sectionQueries.getSectionsInGenre + q.database.garrotec_songQueries.getSongsInGenre
  }
}
