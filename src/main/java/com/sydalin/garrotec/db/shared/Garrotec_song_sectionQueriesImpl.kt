/*
 * Creates and empties garrotec_song_section and reads the sections linked to a genre.
 * getSectionsInGenre returns an inner Query that binds genre_id and maps each row by column
 * position to a caller type or to GetSectionsInGenre. That Query registers in the
 * getSectionsInGenre listener list. clearTable deletes all rows, then notifies this list and the
 * song queries' getSongsBySectionTitle list, reached through database. The static companion
 * helpers repeat the mapping and binding.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.song.GetSectionsInGenre
import com.sydalin.garrotec.db.song.Garrotec_song_sectionQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * database links this class to the other queries objects so that clearTable can notify a list
 * owned by the song queries.
 */
internal class Garrotec_song_sectionQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_song_sectionQueries {
  /**
   * Listener list for GetSectionsInGenreQuery; it is notified by clearTable here.
   */
  internal val getSectionsInGenre: MutableList<Query<*>> = copyOnWriteList()

  override fun clearTable() {
    driver.execute(10528905, """DELETE FROM garrotec_song_section""", 0)
    // getSongsBySectionTitle joins garrotec_song_section, so it must re-run too. getSongsInGenre does
    // not read this table and is not notified.
    notifyQueries(10528905) {
      database.garrotec_song_sectionQueries.getSectionsInGenre +
          database.garrotec_songQueries.getSongsBySectionTitle
    }
  }

  /**
   * Both timestamps default to the insert time in whole Unix seconds; name has no uniqueness
   * constraint.
   */
  override fun createTableIfNotExists() {
    driver.execute(1167478760, """
        |CREATE TABLE IF NOT EXISTS garrotec_song_section (
        |  id TEXT NOT NULL PRIMARY KEY,
        |  name TEXT NOT NULL,
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')) -- Unix time in seconds
        |)
        """.trimMargin(), 0)
  }

  /**
   * Reads the three columns by position; each !! throws if a column comes back null.
   */
  override fun <T : Any> getSectionsInGenre(genre_id: String, mapper: (
    section_id: String,
    section_title: String,
    section_order_no: Long
  ) -> T): Query<T> = GetSectionsInGenreQuery(genre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  override fun getSectionsInGenre(genre_id: String): Query<GetSectionsInGenre> = getSectionsInGenre(genre_id) { section_id, section_title, section_order_no ->
    GetSectionsInGenre(
      section_id,
      section_title,
      section_order_no
    )
  }

  /**
   * Registering in getSectionsInGenre is what lets clearTable re-run this query.
   */
  inner class GetSectionsInGenreQuery<out T : Any>(
    public val genre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSectionsInGenre, mapper) {
    /**
     * section_order_no comes from the genre relation, not the section, so one section linked to
     * several genres can carry a different order in each. A section linked twice to the same genre
     * would appear twice.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2046789086, """
        |SELECT
        |    section.id AS section_id,
        |    section.name AS section_title,
        |    genre_relation.order_no AS section_order_no
        |FROM
        |    garrotec_song_section section
        |JOIN
        |    garrotec_song_section_genre_relation genre_relation
        |    ON section.id = genre_relation.section_id
        |WHERE
        |    genre_relation.genre_id = ?
        |ORDER BY
        |    genre_relation.order_no ASC
        """.trimMargin(), 1) {
      bindString(1, genre_id)
    }

    override fun toString(): String = "garrotec_song_section.sq:getSectionsInGenre"
  }

  /**
   * Row mapper, argument binder and listener list of the statements above, as static members.
   */
  companion object {
    /**
     * Matches the pair of lists that clearTable notifies, in the same order.
     */
    @JvmStatic fun collectQueries(q: Garrotec_song_sectionQueriesImpl): List<Query<*>> =
        q.database.garrotec_song_sectionQueries.getSectionsInGenre + q.database.garrotec_songQueries.getSongsBySectionTitle

    @JvmStatic fun <T : Any> mapSectionInGenreRow(mapper: (String, String, Long) -> T, cursor: SqlCursor): T =
        mapper(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getLong(2)!!)

    /**
     * Takes section_order_no first but passes it last, which matches the GetSectionsInGenre
     * constructor order.
     */
    @JvmStatic fun newSectionInGenre(section_order_no: Long, section_id: String, section_title: String): GetSectionsInGenre =
        GetSectionsInGenre(section_id, section_title, section_order_no)

    /**
     * Binds genre_id at index 1, as the query's execute block does, and returns Unit typed as Any.
     */
    @JvmStatic fun bindArgs(query: GetSectionsInGenreQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.genre_id)
      return Unit
    }
  }
}
