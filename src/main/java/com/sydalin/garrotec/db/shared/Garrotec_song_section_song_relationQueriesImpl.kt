/*
 * Creates and empties the table that orders sections inside songs, using the SQL driver handed in
 * by the database. The table has to exist before clearTable runs. After deleting every row,
 * clearTable tells the song queries that depend on section membership to run again. The companion
 * returns that same list of listeners for an instance.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.song.Garrotec_song_section_song_relationQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Query

internal class Garrotec_song_section_song_relationQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_song_section_song_relationQueries {
  /**
   * With the composite primary key, a section can be linked to a given song only once. order_no
   * must be supplied on insert, while created_at and updated_at default to the insert time in Unix
   * seconds.
   */
  public override fun createTableIfNotExists() {
    driver.execute(222467983, """
        |CREATE TABLE IF NOT EXISTS garrotec_song_section_song_relation (
        |  song_id TEXT NOT NULL,
        |  section_id TEXT NOT NULL,
        |  order_no INTEGER NOT NULL,
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  PRIMARY KEY (song_id, section_id)
        |)
        """.trimMargin(), 0)
  }

  public override fun clearTable() {
    driver.execute(-369757520, """DELETE FROM garrotec_song_section_song_relation""", 0)
    // Both notified queries read through this relation, so observers see songs drop out of
    // section-title and genre lookups.
    notifyQueries(-369757520, {database.garrotec_songQueries.getSongsBySectionTitle +
        database.garrotec_songQueries.getSongsInGenre})
  }

  companion object {
    /**
     * Joins the two listener lists into a new list, the same set clearTable notifies.
     */
    @JvmStatic fun getClearTableQueries(q: Garrotec_song_section_song_relationQueriesImpl): List<Query<*>> =
        q.database.garrotec_songQueries.getSongsBySectionTitle + q.database.garrotec_songQueries.getSongsInGenre
  }
}
