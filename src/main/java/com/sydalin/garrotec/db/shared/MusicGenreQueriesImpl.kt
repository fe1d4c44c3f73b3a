/*
 * Reads and writes MusicGenres rows and keeps live Query objects current. Each read query
 * registers in one of two listener lists. clearTable and setAllMusicGenres run their statement and
 * then notify both lists, so any observed single-genre or all-genre result re-runs. Row mappers
 * read columns 0 to 4 as id, title, thumbnail_url, selected and order_no, which relies on SELECT *
 * returning the table's column order. The companion repeats the mappers, listener lists and id
 * binding as static functions.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.MusicGenres
import com.sydalin.garrotec.db.music.MusicGenreQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.squareup.sqldelight.db.SqlPreparedStatement

internal class MusicGenreQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MusicGenreQueries {
  /**
   * Listeners of getAllMusicGenres queries. The list is copy-on-write, so a query can add or
   * remove itself while a notification walks the list.
   */
  internal val getAllMusicGenres: MutableList<Query<*>> = copyOnWriteList()

  internal val getMusicGenre: MutableList<Query<*>> = copyOnWriteList()

  public override fun clearTable() {
    driver.execute(-578103956, """DELETE FROM MusicGenres""", 0)
    // A delete changes both the single-genre and the all-genre results, so both lists are
    // notified.
    notifyQueries(-578103956, { database.musicGenreQueries.getMusicGenre +
            database.musicGenreQueries.getAllMusicGenres })
  }

  public override fun createTableIfNotExists() {
    // Unlike Schema.create, which adds order_no with DEFAULT 0, this declares order_no without a
    // default.
    driver.execute(382550091, """
        |CREATE TABLE IF NOT EXISTS MusicGenres (
        |    id TEXT NOT NULL PRIMARY KEY,
        |    title TEXT NOT NULL,
        |    thumbnail_url TEXT NOT NULL,
        |    selected INTEGER NOT NULL,
        |    order_no INTEGER NOT NULL
        |)
        """.trimMargin(), 0)
  }

  /**
   * Each !! throws if its column reads as null. The NOT NULL columns keep rows of this table from
   * producing that.
   */
  public override fun <T : Any> getAllMusicGenres(mapper: (
    id: String,
    title: String,
    thumbnail_url: String,
    selected: Long,
    order_no: Long,
  ) -> T): Query<T> = Query(1121544223, getAllMusicGenres, driver, "MusicGenre.sq", "getAllMusicGenres", """SELECT * FROM MusicGenres""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  public override fun getAllMusicGenres(): Query<MusicGenres> = getAllMusicGenres { id, title, thumbnail_url, selected, order_no ->
    MusicGenres(
      id,
      title,
      thumbnail_url,
      selected,
      order_no
    )
  }

  public override fun <T : Any> getMusicGenre(id: String, mapper: (
    id: String,
    title: String,
    thumbnail_url: String,
    selected: Long,
    order_no: Long,
  ) -> T): Query<T> = GetMusicGenreQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * id_ avoids shadowing the id parameter inside the lambda.
   */
  public override fun getMusicGenre(id: String): Query<MusicGenres> = getMusicGenre(id) { id_, title, thumbnail_url, selected, order_no ->
    MusicGenres(
      id_,
      title,
      thumbnail_url,
      selected,
      order_no
    )
  }

  public override fun setAllMusicGenres(
    id: String,
    title: String,
    thumbnail_url: String,
    selected: Long,
    order_no: Long,
  ) {
    // INSERT OR REPLACE keeps one row per id. Calling this twice with id "a" leaves a single row
    // that holds the second call's title, URL, selected and order_no.
    driver.execute(181391403, """
        |INSERT OR REPLACE INTO MusicGenres(id, title, thumbnail_url, selected, order_no)
        |VALUES(?, ?,  ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(1, id)
          bindString(2, title)
          bindString(3, thumbnail_url)
          bindLong(4, selected)
          bindLong(5, order_no)
        }
    notifyQueries(181391403, { database.musicGenreQueries.getMusicGenre +
            database.musicGenreQueries.getAllMusicGenres })
  }

  /**
   * An inner class, so it uses this instance's driver and registers in its getMusicGenre list. It
   * holds id, so every re-run after a notification binds the same id.
   */
  public inner class GetMusicGenreQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMusicGenre, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1057296009,
        """SELECT * FROM MusicGenres WHERE id = ?""", 1) {
          bindString(1, id)
        }

    public override fun toString(): String = "MusicGenre.sq:getMusicGenre"
  }

  /**
   * Row mappers, argument binder and listener lists of the statements above, as static members.
   */
  companion object {
    /**
     * The + builds a new list from what both listener lists hold at the moment of the call, so
     * queries registered later are not in it.
     */
    @JvmStatic fun queriesForClear(q: MusicGenreQueriesImpl): List<Query<*>> = q.database.musicGenreQueries.getMusicGenre + q.database.musicGenreQueries.getAllMusicGenres

    @JvmStatic fun queriesForSet(q: MusicGenreQueriesImpl): List<Query<*>> = queriesForClear(q)

    @JvmStatic fun <T : Any> mapAllMusicGenresRow(mapper: (String, String, String, Long, Long) -> T, cursor: SqlCursor): T =
        mapper(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getLong(3)!!, cursor.getLong(4)!!)

    @JvmStatic fun <T : Any> mapMusicGenreRow(mapper: (String, String, String, Long, Long) -> T, cursor: SqlCursor): T = mapAllMusicGenresRow(mapper, cursor)

    /**
     * Parameters come in the order selected, id, title, order_no, thumbnail_url and are reordered
     * for the MusicGenres constructor. A positional call (1, "a", "Pop", 3, "u") yields
     * MusicGenres("a", "Pop", "u", 1, 3).
     */
    @JvmStatic fun createAllMusicGenresRow(selected: Long, id: String, title: String, order_no: Long, thumbnail_url: String): MusicGenres =
        MusicGenres(id, title, thumbnail_url, selected, order_no)

    @JvmStatic fun createMusicGenreRow(selected: Long, id: String, title: String, order_no: Long, thumbnail_url: String): MusicGenres =
        MusicGenres(id, title, thumbnail_url, selected, order_no)

    /**
     * Binds query.id at parameter 1, the single ? of the getMusicGenre SELECT.
     */
    @JvmStatic fun bindArgs(query: GetMusicGenreQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.id)
      return Unit
    }
  }
}
