/*
 * Runs the song table's SQL through the shared SqlDriver: creating and emptying garrotec_song,
 * plus three reads that each take one parameter. Each public read builds an inner Query subclass,
 * but the SQL does not run then. When that Query executes, it binds its one argument, runs its
 * SELECT and turns each cursor row into a caller-supplied type or the matching row class through a
 * mapper. Each Query subclass registers its listeners in one of three lists. clearTable deletes
 * the rows and then notifies those lists, which it looks up through database, so live queries
 * re-run. The companion repeats the column mapping and argument binding as static functions.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.song.GetLessonBySong
import com.sydalin.garrotec.db.song.GetSongsBySectionTitle
import com.sydalin.garrotec.db.song.GetSongsInGenre
import com.sydalin.garrotec.db.song.Garrotec_songQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Holds the shared driver, which runs every statement, and database, which clearTable uses to
 * reach the listener lists of the queries objects.
 */
internal class Garrotec_songQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_songQueries {
  /**
   * Listener list for getSongsInGenre queries; because it is copy-on-write, notifying iterates a
   * snapshot even if listeners are added or removed meanwhile.
   */
  internal val getSongsInGenre: MutableList<Query<*>> = copyOnWriteList()

  internal val getSongsBySectionTitle: MutableList<Query<*>> = copyOnWriteList()

  internal val getLessonBySong: MutableList<Query<*>> = copyOnWriteList()

  override fun clearTable() {
    driver.execute(-231779997, """DELETE FROM garrotec_song""", 0)
    // Every query in this class reads garrotec_song, so emptying the table re-runs all three. The
    // identifier matches the DELETE above.
    notifyQueries(-231779997) {
      database.garrotec_songQueries.getSongsBySectionTitle +
          database.garrotec_songQueries.getSongsInGenre +
          database.garrotec_songQueries.getLessonBySong
    }
  }

  override fun createTableIfNotExists() {
    driver.execute(1778155970, """
        |CREATE TABLE IF NOT EXISTS garrotec_song (
        |  id TEXT NOT NULL PRIMARY KEY,
        |  title TEXT NOT NULL,
        |  thumbnail_url TEXT NOT NULL,
        |  source_file TEXT NOT NULL,
        |  status TEXT NOT NULL DEFAULT 'pending',
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
        |  remarks TEXT,
        |  lesson_type TEXT,
        |  parent_shruti TEXT,
        |  gender TEXT,
        |  bpm REAL,
        |  allowed_shrutis TEXT NOT NULL, -- JSON array stored as text
        |  audio_length REAL NOT NULL,
        |  voice_metrics TEXT NOT NULL, -- JSON stored as text
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now'))
        |)
        """.trimMargin(), 0)
  }

  /**
   * Reads each row's five columns by position, in SELECT order; each !! throws if the column is
   * null.
   */
  override fun <T : Any> getSongsInGenre(genre_id: String, mapper: (
    song_id: String,
    song_title: String,
    thumbnail_url: String,
    song_duration: Long,
    song_section_id: String
  ) -> T): Query<T> = GetSongsInGenreQuery(genre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!
    )
  }

  /**
   * Default row form: the mapper is the GetSongsInGenre constructor, so every column reaches the
   * row class unchanged.
   */
  override fun getSongsInGenre(genre_id: String): Query<GetSongsInGenre> = getSongsInGenre(genre_id) { song_id, song_title, thumbnail_url, song_duration, song_section_id ->
    GetSongsInGenre(
      song_id,
      song_title,
      thumbnail_url,
      song_duration,
      song_section_id
    )
  }

  override fun <T : Any> getSongsBySectionTitle(name: String, mapper: (
    song_id: String,
    song_title: String,
    thumbnail_url: String,
    song_duration: Long,
    song_section_id: String
  ) -> T): Query<T> = GetSongsBySectionTitleQuery(name) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!
    )
  }

  override fun getSongsBySectionTitle(name: String): Query<GetSongsBySectionTitle> = getSongsBySectionTitle(name) { song_id, song_title, thumbnail_url, song_duration, song_section_id ->
    GetSongsBySectionTitle(
      song_id,
      song_title,
      thumbnail_url,
      song_duration,
      song_section_id
    )
  }

  /**
   * Columns 4 to 8 are read without !! because remarks, lesson_type, parent_shruti, gender and bpm
   * are nullable in the table, while the other columns are NOT NULL there.
   */
  override fun <T : Any> getLessonBySong(id: String, mapper: (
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
  ) -> T): Query<T> = GetLessonBySongQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getDouble(8),
      cursor.getString(9)!!,
      cursor.getDouble(10)!!,
      cursor.getString(11)!!
    )
  }

  /**
   * The first lambda parameter is named id_ so it does not shadow this method's id argument.
   */
  override fun getLessonBySong(id: String): Query<GetLessonBySong> = getLessonBySong(id) { id_, title, source_file, status, remarks, lesson_type,
      parent_shruti, gender, bpm, allowed_shrutis, audio_length, voice_metrics ->
    GetLessonBySong(
      id_,
      title,
      source_file,
      status,
      remarks,
      lesson_type,
      parent_shruti,
      gender,
      bpm,
      allowed_shrutis,
      audio_length,
      voice_metrics
    )
  }

  /**
   * Passing getSongsInGenre makes listeners of this query join that list, which is how clearTable
   * reaches it.
   */
  inner class GetSongsInGenreQuery<out T : Any>(
    public val genre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSongsInGenre, mapper) {
    /**
     * The integer is the statement identifier drivers use to cache the prepared statement.
     * song_duration divides audio_length by 60 and rounds to a whole number: 150 gives 2.5, ROUND
     * makes 3.0 and getLong reads 3, while 89 gives 1.48 and reads 1. A song linked to several
     * sections of the genre yields one row per link. Rows are sorted only by the order_no within a
     * section, so rows from different sections that share an order_no have no set relative order.
     */
    override fun execute(): SqlCursor = driver.executeQuery(89007956, """
        |SELECT
        |    song.id AS song_id,
        |    song.title AS song_title,
        |    song.thumbnail_url,
        |    ROUND(song.audio_length / 60) AS song_duration,
        |    relation.section_id AS song_section_id
        |FROM
        |    garrotec_song song
        |JOIN
        |    garrotec_song_section_song_relation relation
        |    ON song.id = relation.song_id
        |JOIN
        |    garrotec_song_section_genre_relation genre_relation
        |    ON relation.section_id = genre_relation.section_id
        |WHERE
        |    genre_relation.genre_id = ?
        |ORDER BY
        |    relation.order_no ASC
        """.trimMargin(), 1) {
      // Index 1 is the single ? in the WHERE clause; the 1 passed to executeQuery is that
      // parameter count.
      bindString(1, genre_id)
    }

    override fun toString(): String = "garrotec_song.sq:getSongsInGenre"
  }

  inner class GetSongsBySectionTitleQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSongsBySectionTitle, mapper) {
    /**
     * Matches sections by name, not id, so every section with that name adds its songs, and the
     * sorting is the same as in getSongsInGenre.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-758193228, """
        |SELECT
        |    song.id AS song_id,
        |    song.title AS song_title,
        |    song.thumbnail_url,
        |    ROUND(song.audio_length / 60) AS song_duration,
        |    relation.section_id AS song_section_id
        |FROM
        |    garrotec_song song
        |JOIN
        |    garrotec_song_section_song_relation relation
        |    ON song.id = relation.song_id
        |JOIN
        |    garrotec_song_section section
        |    ON relation.section_id = section.id
        |WHERE
        |    section.name = ?
        |ORDER BY
        |    relation.order_no ASC
        """.trimMargin(), 1) {
      // Binds the section name to the only placeholder.
      bindString(1, name)
    }

    override fun toString(): String = "garrotec_song.sq:getSongsBySectionTitle"
  }

  inner class GetLessonBySongQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLessonBySong, mapper) {
    /**
     * No ORDER BY is needed because id is the primary key, so the result has zero or one row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1955405112, """
        |SELECT
        |    id,
        |    title,
        |    source_file,
        |    status,
        |    remarks,
        |    lesson_type,
        |    parent_shruti,
        |    gender,
        |    bpm,
        |    allowed_shrutis,
        |    audio_length,
        |    voice_metrics
        |FROM
        |    garrotec_song
        |WHERE
        |    id = ?
        """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "garrotec_song.sq:getLessonBySong"
  }

  /**
   * Row mappers, argument binders and listener list of the statements above, as static members.
   */
  companion object {
    /**
     * Builds the same three lists that clearTable notifies, read through database rather than from
     * q's own fields.
     */
    @JvmStatic fun collectQueries(q: Garrotec_songQueriesImpl): List<Query<*>> = q.database.garrotec_songQueries.getSongsBySectionTitle +
        q.database.garrotec_songQueries.getSongsInGenre + q.database.garrotec_songQueries.getLessonBySong

    /**
     * Passes its parameters straight through, in the constructor's own order.
     */
    @JvmStatic fun newLessonBySong(id: String, title: String, source_file: String, status: String, remarks: String?, lesson_type: String?,
        parent_shruti: String?, gender: String?, bpm: Double?, allowed_shrutis: String, audio_length: Double, voice_metrics: String): GetLessonBySong =
        GetLessonBySong(id, title, source_file, status, remarks, lesson_type, parent_shruti, gender, bpm, allowed_shrutis, audio_length, voice_metrics)

    /**
     * Mirrors the mapper in getLessonBySong column for column, so a change to that SELECT's column
     * order must be made in both places.
     */
    @JvmStatic fun <T : Any> mapLessonBySongRow(mapper: (String, String, String, String, String?, String?, String?, String?, Double?, String, Double, String) -> T,
        cursor: SqlCursor): T = mapper(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getString(3)!!,
        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getDouble(8), cursor.getString(9)!!,
        cursor.getDouble(10)!!, cursor.getString(11)!!)

    /**
     * Same positions and null checks as the mapper built in getSongsInGenre.
     */
    @JvmStatic fun <T : Any> mapSongsInGenreRow(mapper: (String, String, String, Long, String) -> T, cursor: SqlCursor): T =
        mapper(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getLong(3)!!, cursor.getString(4)!!)

    /**
     * Delegates because both SELECTs return the same five columns in the same order.
     */
    @JvmStatic fun <T : Any> mapSongsBySectionTitleRow(mapper: (String, String, String, Long, String) -> T, cursor: SqlCursor): T = mapSongsInGenreRow(mapper, cursor)

    @JvmStatic fun createSongInGenre(song_id: String, song_title: String, thumbnail_url: String, song_duration: Long, song_section_id: String): GetSongsInGenre =
        GetSongsInGenre(song_id, song_title, thumbnail_url, song_duration, song_section_id)

    @JvmStatic fun createSongBySectionTitle(song_id: String, song_title: String, thumbnail_url: String, song_duration: Long, song_section_id: String): GetSongsBySectionTitle =
        GetSongsBySectionTitle(song_id, song_title, thumbnail_url, song_duration, song_section_id)

    /**
     * Binds the same value as the query's own execute block; Unit is returned typed as Any.
     */
    @JvmStatic fun bindArgs(query: GetLessonBySongQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.id)
      return Unit
    }

    @JvmStatic fun bindArgs(query: GetSongsBySectionTitleQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.name)
      return Unit
    }

    @JvmStatic fun bindArgs(query: GetSongsInGenreQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.genre_id)
      return Unit
    }
  }
}
