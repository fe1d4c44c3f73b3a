/*
 * Stores and reads the rows of one SQLite table of courses through a SqlDelight SqlDriver, with
 * one statement per method. Each read method returns a Query whose row mapper reads cursor columns
 * by position, either into a caller's mapper or into a Course. The parameterised reads are inner
 * Query subclasses that bind their arguments each time execute runs. Each read registers under one
 * of six listener lists held as fields. After their statement runs, clearTable, insertCourse and
 * updateUserOwnedStatus pass all six lists to notifyQueries so live queries refresh. The table
 * must exist, as createTableIfNotExists ensures, before any other statement can succeed.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.Course
import com.sydalin.garrotec.db.course.CourseQueries
import com.sydalin.garrotec.db.course.GetArtistById
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Implements CourseQueries on top of TransacterImpl, so it inherits transaction support and
 * notifyQueries. database is used only to reach database.courseQueries when building the lists to
 * notify, and driver runs every statement.
 */
internal class CourseQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), CourseQueries {
  /**
   * Each of these six lists collects the live Query objects of one read kind. A SqlDelight Query
   * adds itself to the list passed to its constructor when it gains its first listener, and
   * removes itself when the last listener leaves. copyOnWriteList lets a notification iterate a
   * list while other threads add or remove queries.
   */
  internal val selectCourse: MutableList<Query<*>> = copyOnWriteList()

  internal val getCourseByType: MutableList<Query<*>> = copyOnWriteList()

  internal val getCourseById: MutableList<Query<*>> = copyOnWriteList()

  internal val getCourseByIdAndType: MutableList<Query<*>> = copyOnWriteList()

  internal val getCourseTypeById: MutableList<Query<*>> = copyOnWriteList()

  internal val getArtistById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Deletes every row but keeps the table and its schema. On an already empty table the DELETE
   * changes nothing, yet the notification below still goes out.
   */
  override fun clearTable() {
    // The same identifier is passed to notifyQueries below, so both calls refer to this one
    // statement.
    driver.execute(-51708705, """DELETE FROM Course""", 0)
    // notifyQueries takes a lambda, so the six lists are concatenated only when notification
    // happens. While a transaction is open, TransacterImpl holds the notification back until it
    // ends; otherwise each listed query is told at once that its data changed. The lists are read
    // through database.courseQueries, the instance the database holds.
    notifyQueries(-51708705, { database.courseQueries.getCourseTypeById + database.courseQueries.getArtistById + database.courseQueries.getCourseByIdAndType + database.courseQueries.selectCourse + database.courseQueries.getCourseByType + database.courseQueries.getCourseById })
  }

  /**
   * IF NOT EXISTS leaves an existing table and its rows untouched, so repeated calls change
   * nothing. An existing table also keeps its old columns even if this definition changes.
   */
  override fun createTableIfNotExists() {
    // trimMargin strips everything up to and including each leading bar, leaving plain SQL. The
    // primary key is the triple uid, course_type, section_id, so one uid may appear in several
    // rows with different types or sections. No listeners are notified, since creating the table
    // changes no rows.
    driver.execute(1090966334, """
        |CREATE TABLE IF NOT EXISTS Course (
        |    uid TEXT NOT NULL,
        |    course_type TEXT NOT NULL,
        |    section_id TEXT NOT NULL,
        |    artists TEXT,
        |    max_app_version INTEGER,
        |    min_app_version INTEGER,
        |    modules TEXT,
        |    num_audio_lessons INTEGER,
        |    title TEXT,
        |    description TEXT,
        |    thumbnail_url TEXT,
        |    objectives TEXT,
        |    course_teaser_video_url TEXT,
        |    google_play_product TEXT,
        |    apple_product TEXT,
        |    garrotec_premium_days INTEGER,
        |    discount_percentage INTEGER,
        |    user_owned INTEGER,
        |
        |    PRIMARY KEY (uid, course_type, section_id)
        |)
        """.trimMargin(), 0)
  }

  /**
   * Reads every row, with columns at cursor positions 0 to 17 in the order the CREATE TABLE
   * declares them, since SELECT * follows declaration order. Only the first three columns are
   * declared NOT NULL, which is why only they are forced with !!. getLong and getString give null
   * for SQL NULL in the rest. Queries made here register on the selectCourse list.
   */
  public override fun <T : Any> selectCourse(mapper: (
    uid: String,
    course_type: String,
    section_id: String,
    artists: String?,
    max_app_version: Long?,
    min_app_version: Long?,
    modules: String?,
    num_audio_lessons: Long?,
    title: String?,
    description: String?,
    thumbnail_url: String?,
    objectives: String?,
    course_teaser_video_url: String?,
    google_play_product: String?,
    apple_product: String?,
    garrotec_premium_days: Long?,
    discount_percentage: Long?,
    user_owned: Long?,
  ) -> T): Query<T> = Query(707556373, selectCourse, driver, "Course.sq", "selectCourse", "SELECT * FROM Course", { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getLong(17)
    )
  })

  /**
   * Feeds the positional values straight into the Course constructor in the same order, so the
   * Query yields one Course per table row.
   */
  public override fun selectCourse(): Query<Course> = selectCourse { uid, course_type, section_id,
      artists, max_app_version, min_app_version, modules, num_audio_lessons, title, description,
      thumbnail_url, objectives, course_teaser_video_url, google_play_product, apple_product,
      garrotec_premium_days, discount_percentage, user_owned ->
    Course(
      uid,
      course_type,
      section_id,
      artists,
      max_app_version,
      min_app_version,
      modules,
      num_audio_lessons,
      title,
      description,
      thumbnail_url,
      objectives,
      course_teaser_video_url,
      google_play_product,
      apple_product,
      garrotec_premium_days,
      discount_percentage,
      user_owned
    )
  }

  /**
   * Uses the same row mapping as selectCourse, but the query object is a GetCourseByTypeQuery that
   * binds course_type when executed and registers on the getCourseByType list. For example,
   * course_type "x" returns every row whose type equals "x", across all uids and sections.
   */
  public override fun <T : Any> getCourseByType(course_type: String, mapper: (
    uid: String,
    course_type: String,
    section_id: String,
    artists: String?,
    max_app_version: Long?,
    min_app_version: Long?,
    modules: String?,
    num_audio_lessons: Long?,
    title: String?,
    description: String?,
    thumbnail_url: String?,
    objectives: String?,
    course_teaser_video_url: String?,
    google_play_product: String?,
    apple_product: String?,
    garrotec_premium_days: Long?,
    discount_percentage: Long?,
    user_owned: Long?,
  ) -> T): Query<T> = GetCourseByTypeQuery(course_type) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getLong(17)
    )
  }

  /**
   * The lambda names its second value course_type_ because course_type is already the method
   * parameter. The row's own value is what reaches Course, and for every row this query returns it
   * equals the argument.
   */
  public override fun getCourseByType(course_type: String): Query<Course> =
      getCourseByType(course_type) { uid, course_type_, section_id, artists, max_app_version,
      min_app_version, modules, num_audio_lessons, title, description, thumbnail_url, objectives,
      course_teaser_video_url, google_play_product, apple_product, garrotec_premium_days,
      discount_percentage, user_owned ->
    Course(
      uid,
      course_type_,
      section_id,
      artists,
      max_app_version,
      min_app_version,
      modules,
      num_audio_lessons,
      title,
      description,
      thumbnail_url,
      objectives,
      course_teaser_video_url,
      google_play_product,
      apple_product,
      garrotec_premium_days,
      discount_percentage,
      user_owned
    )
  }

  /**
   * Matches on uid only, so under the composite key it can yield several rows. A uid stored under
   * two types or two sections produces two Course rows. Queries made here register on the
   * getCourseById list.
   */
  public override fun <T : Any> getCourseById(uid: String, mapper: (
    uid: String,
    course_type: String,
    section_id: String,
    artists: String?,
    max_app_version: Long?,
    min_app_version: Long?,
    modules: String?,
    num_audio_lessons: Long?,
    title: String?,
    description: String?,
    thumbnail_url: String?,
    objectives: String?,
    course_teaser_video_url: String?,
    google_play_product: String?,
    apple_product: String?,
    garrotec_premium_days: Long?,
    discount_percentage: Long?,
    user_owned: Long?,
  ) -> T): Query<T> = GetCourseByIdQuery(uid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getLong(17)
    )
  }

  /**
   * uid_ keeps the row value apart from the parameter, so each Course gets the uid stored in its
   * row.
   */
  public override fun getCourseById(uid: String): Query<Course> = getCourseById(uid) { uid_,
      course_type, section_id, artists, max_app_version, min_app_version, modules, num_audio_lessons,
      title, description, thumbnail_url, objectives, course_teaser_video_url,
      google_play_product, apple_product, garrotec_premium_days, discount_percentage, user_owned ->
    Course(
      uid_,
      course_type,
      section_id,
      artists,
      max_app_version,
      min_app_version,
      modules,
      num_audio_lessons,
      title,
      description,
      thumbnail_url,
      objectives,
      course_teaser_video_url,
      google_play_product,
      apple_product,
      garrotec_premium_days,
      discount_percentage,
      user_owned
    )
  }

  /**
   * Filters on two of the three key columns, so one row per section_id can match. Rows with the
   * same uid and type in different sections all come back.
   */
  public override fun <T : Any> getCourseByIdAndType(uid: String, course_type: String, mapper: (
    uid: String,
    course_type: String,
    section_id: String,
    artists: String?,
    max_app_version: Long?,
    min_app_version: Long?,
    modules: String?,
    num_audio_lessons: Long?,
    title: String?,
    description: String?,
    thumbnail_url: String?,
    objectives: String?,
    course_teaser_video_url: String?,
    google_play_product: String?,
    apple_product: String?,
    garrotec_premium_days: Long?,
    discount_percentage: Long?,
    user_owned: Long?,
  ) -> T): Query<T> = GetCourseByIdAndTypeQuery(uid, course_type) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getLong(17)
    )
  }

  /**
   * Builds Course values the same way; the trailing underscores keep the row values distinct from
   * the method parameters.
   */
  public override fun getCourseByIdAndType(uid: String, course_type: String): Query<Course> =
      getCourseByIdAndType(uid, course_type) { uid_, course_type_, section_id, artists,
      max_app_version, min_app_version, modules, num_audio_lessons, title, description, thumbnail_url,
      objectives, course_teaser_video_url, google_play_product, apple_product, garrotec_premium_days,
      discount_percentage, user_owned ->
    Course(
      uid_,
      course_type_,
      section_id,
      artists,
      max_app_version,
      min_app_version,
      modules,
      num_audio_lessons,
      title,
      description,
      thumbnail_url,
      objectives,
      course_teaser_video_url,
      google_play_product,
      apple_product,
      garrotec_premium_days,
      discount_percentage,
      user_owned
    )
  }

  /**
   * Returns only the course_type column, forced with !! because the column is declared NOT NULL. A
   * uid with rows under several types or sections yields one string per row, so executeAsOne fails
   * whenever there is more than one row.
   */
  public override fun getCourseTypeById(uid: String): Query<String> = GetCourseTypeByIdQuery(uid) {
      cursor ->
    cursor.getString(0)!!
  }

  /**
   * Selects only the artists column, which may be NULL, so the value reaches the mapper without
   * !!. A uid with no rows gives an empty result rather than a null value.
   */
  public override fun <T : Any> getArtistById(uid: String, mapper: (artists: String?) -> T):
      Query<T> = GetArtistByIdQuery(uid) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * Wraps each artists value, null included, in the GetArtistById row type.
   */
  public override fun getArtistById(uid: String): Query<GetArtistById> = getArtistById(uid) {
      artists ->
    GetArtistById(
      artists
    )
  }

  /**
   * Writes one full row. INSERT OR REPLACE resolves a primary-key clash by deleting the existing
   * row and inserting the new one. Inserting uid a, type x, section s1 twice leaves one row with
   * the second call's values, while a, x, s2 adds a second row. A column passed as null is stored
   * as NULL rather than kept from the old row.
   */
  public override fun insertCourse(
    uid: String,
    course_type: String,
    section_id: String,
    artists: String?,
    max_app_version: Long?,
    min_app_version: Long?,
    modules: String?,
    num_audio_lessons: Long?,
    title: String?,
    description: String?,
    thumbnail_url: String?,
    objectives: String?,
    course_teaser_video_url: String?,
    google_play_product: String?,
    apple_product: String?,
    garrotec_premium_days: Long?,
    discount_percentage: Long?,
    user_owned: Long?,
  ) {
    // The 18 placeholders are filled by position, so the bind indexes below must stay aligned with
    // the column list.
    driver.execute(-579207150,
        """
    |INSERT OR REPLACE INTO Course (
    |uid, course_type, section_id, artists, max_app_version, min_app_version, modules, num_audio_lessons,
    | title, description, thumbnail_url, objectives, course_teaser_video_url,
    | google_play_product, apple_product, garrotec_premium_days, discount_percentage, user_owned
    |) VALUES (?,?, ?, ?,?,?, ?,
    |?, ?, ?, ?,?, ?,
    |?, ?, ?,?, ?)
    """.trimMargin(), 18) {
      // Binding is 1-based, unlike cursor reads, which start at 0. uid goes to placeholder 1 and
      // user_owned to 18.
      bindString(1, uid)
      bindString(2, course_type)
      bindString(3, section_id)
      bindString(4, artists)
      bindLong(5, max_app_version)
      bindLong(6, min_app_version)
      bindString(7, modules)
      bindLong(8, num_audio_lessons)
      bindString(9, title)
      bindString(10, description)
      bindString(11, thumbnail_url)
      bindString(12, objectives)
      bindString(13, course_teaser_video_url)
      bindString(14, google_play_product)
      bindString(15, apple_product)
      bindLong(16, garrotec_premium_days)
      bindLong(17, discount_percentage)
      bindLong(18, user_owned)
    }
    // An insert can add or replace a row that any read kind returns, so all six lists are
    // notified.
    notifyQueries(-579207150, { database.courseQueries.getCourseTypeById + database.courseQueries.getArtistById + database.courseQueries.getCourseByIdAndType + database.courseQueries.selectCourse + database.courseQueries.getCourseByType + database.courseQueries.getCourseById })
  }

  /**
   * Sets user_owned on every row with this uid, whatever its type or section; for a uid stored
   * under types x and y, both rows change. A uid with no rows updates nothing, yet listeners are
   * still notified. Passing null sets the column to NULL.
   */
  public override fun updateUserOwnedStatus(user_owned: Long?, uid: String) {
    // user_owned binds to 1 and uid to 2, matching the placeholder order in the SQL.
    driver.execute(-1493636091, """UPDATE Course SET user_owned = ? WHERE uid = ?""", 2) {
      bindLong(1, user_owned)
      bindString(2, uid)
    }
    notifyQueries(-1493636091, { database.courseQueries.getCourseTypeById + database.courseQueries.getArtistById + database.courseQueries.getCourseByIdAndType + database.courseQueries.selectCourse + database.courseQueries.getCourseByType + database.courseQueries.getCourseById })
  }

  /**
   * The class is inner so that it can reach the outer driver and list. The Query base class calls
   * execute each time results are read, so course_type is bound afresh on every run and a refresh
   * after a notification re-reads the table.
   */
  inner class GetCourseByTypeQuery<out T : Any>(
    public val course_type: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCourseByType, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(711529988, """SELECT * FROM Course WHERE course_type = ?""", 1) {
      bindString(1, course_type)
    }

    /**
     * Labels the query with its source file and statement name.
     */
    override fun toString(): String = "Course.sq:getCourseByType"
  }

  /**
   * Keeps uid as a public field so each run can rebind it and the companion's bindArgs overload
   * can read it.
   */
  inner class GetCourseByIdQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCourseById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(970571365, """SELECT * FROM Course WHERE uid = ?""", 1) {
      bindString(1, uid)
    }

    override fun toString(): String = "Course.sq:getCourseById"
  }

  /**
   * Binds uid to the first placeholder and course_type to the second, matching their order in the
   * WHERE clause.
   */
  inner class GetCourseByIdAndTypeQuery<out T : Any>(
    public val uid: String,
    public val course_type: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCourseByIdAndType, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-83982452, """SELECT * FROM Course WHERE uid = ? AND course_type = ?""", 2) {
      bindString(1, uid)
      bindString(2, course_type)
    }

    override fun toString(): String = "Course.sq:getCourseByIdAndType"
  }

  /**
   * Selects one column only, so the mapper given by getCourseTypeById reads position 0.
   */
  inner class GetCourseTypeByIdQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCourseTypeById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1326836929, """SELECT course_type FROM Course WHERE uid = ?""", 1) {
      bindString(1, uid)
    }

    override fun toString(): String = "Course.sq:getCourseTypeById"
  }

  /**
   * Uses the same uid-only filter as GetCourseTypeByIdQuery, but returns the nullable artists
   * column at position 0.
   */
  inner class GetArtistByIdQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getArtistById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-890353775, """SELECT artists FROM Course WHERE uid = ?""", 1) {
      bindString(1, uid)
    }

    override fun toString(): String = "Course.sq:getArtistById"
  }

  /**
   * Row mappers, argument binders and listener lists of the statements above, as static members.
   */
  companion object {
    /**
     * The four newCourse factories are identical: each passes all 18 values unchanged to the
     * Course constructor in table order.
     */
    @JvmStatic fun newCourseById(uid: String, course_type: String, section_id: String, artists: String?, max_app_version: Long?, min_app_version: Long?, modules: String?, num_audio_lessons: Long?, title: String?, description: String?, thumbnail_url: String?, objectives: String?, course_teaser_video_url: String?, google_play_product: String?, apple_product: String?, garrotec_premium_days: Long?, discount_percentage: Long?, user_owned: Long?): Course = Course(uid, course_type, section_id, artists, max_app_version, min_app_version, modules, num_audio_lessons, title, description, thumbnail_url, objectives, course_teaser_video_url, google_play_product, apple_product, garrotec_premium_days, discount_percentage, user_owned)

    @JvmStatic fun newCourseByType(uid: String, course_type: String, section_id: String, artists: String?, max_app_version: Long?, min_app_version: Long?, modules: String?, num_audio_lessons: Long?, title: String?, description: String?, thumbnail_url: String?, objectives: String?, course_teaser_video_url: String?, google_play_product: String?, apple_product: String?, garrotec_premium_days: Long?, discount_percentage: Long?, user_owned: Long?): Course = Course(uid, course_type, section_id, artists, max_app_version, min_app_version, modules, num_audio_lessons, title, description, thumbnail_url, objectives, course_teaser_video_url, google_play_product, apple_product, garrotec_premium_days, discount_percentage, user_owned)

    @JvmStatic fun newCourseByIdAndType(uid: String, course_type: String, section_id: String, artists: String?, max_app_version: Long?, min_app_version: Long?, modules: String?, num_audio_lessons: Long?, title: String?, description: String?, thumbnail_url: String?, objectives: String?, course_teaser_video_url: String?, google_play_product: String?, apple_product: String?, garrotec_premium_days: Long?, discount_percentage: Long?, user_owned: Long?): Course = Course(uid, course_type, section_id, artists, max_app_version, min_app_version, modules, num_audio_lessons, title, description, thumbnail_url, objectives, course_teaser_video_url, google_play_product, apple_product, garrotec_premium_days, discount_percentage, user_owned)

    @JvmStatic fun newSelectedCourse(uid: String, course_type: String, section_id: String, artists: String?, max_app_version: Long?, min_app_version: Long?, modules: String?, num_audio_lessons: Long?, title: String?, description: String?, thumbnail_url: String?, objectives: String?, course_teaser_video_url: String?, google_play_product: String?, apple_product: String?, garrotec_premium_days: Long?, discount_percentage: Long?, user_owned: Long?): Course = Course(uid, course_type, section_id, artists, max_app_version, min_app_version, modules, num_audio_lessons, title, description, thumbnail_url, objectives, course_teaser_video_url, google_play_product, apple_product, garrotec_premium_days, discount_percentage, user_owned)

    /**
     * Reads the 18 columns of a SELECT * row in table order.
     */
    private fun <T : Any> mapCourseRow(mapper: (String, String, String, String?, Long?, Long?, String?, Long?, String?, String?, String?, String?, String?, String?, String?, Long?, Long?, Long?) -> T, cursor: SqlCursor): T = mapper(
      cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getString(3),
      cursor.getLong(4), cursor.getLong(5), cursor.getString(6), cursor.getLong(7), cursor.getString(8),
      cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12),
      cursor.getString(13), cursor.getString(14), cursor.getLong(15), cursor.getLong(16), cursor.getLong(17)
    )

    /**
     * The four row-mapper variants differ only in name and all delegate to mapCourseRow. A change
     * in column order therefore has to be made there and in each inline mapper in the read methods
     * above.
     */
    @JvmStatic fun <T : Any> mapCourseByTypeRow(mapper: (String, String, String, String?, Long?, Long?, String?, Long?, String?, String?, String?, String?, String?, String?, String?, Long?, Long?, Long?) -> T, cursor: SqlCursor): T = mapCourseRow(mapper, cursor)

    @JvmStatic fun <T : Any> mapCourseByIdAndTypeRow(mapper: (String, String, String, String?, Long?, Long?, String?, Long?, String?, String?, String?, String?, String?, String?, String?, Long?, Long?, Long?) -> T, cursor: SqlCursor): T = mapCourseRow(mapper, cursor)

    @JvmStatic fun <T : Any> mapCourseByIdRow(mapper: (String, String, String, String?, Long?, Long?, String?, Long?, String?, String?, String?, String?, String?, String?, String?, Long?, Long?, Long?) -> T, cursor: SqlCursor): T = mapCourseRow(mapper, cursor)

    @JvmStatic fun <T : Any> mapSelectCourseRow(mapper: (String, String, String, String?, Long?, Long?, String?, Long?, String?, String?, String?, String?, String?, String?, String?, Long?, Long?, Long?) -> T, cursor: SqlCursor): T = mapCourseRow(mapper, cursor)

    /**
     * Reads position 0 without forcing non-null, which fits the nullable artists column.
     */
    @JvmStatic fun <T : Any> mapSingleStringRow(mapper: (String?) -> T, cursor: SqlCursor): T = mapper(cursor.getString(0))

    @JvmStatic fun newSingleStringResult(artists: String?): GetArtistById = GetArtistById(artists)

    /**
     * Forces the first column non-null, which fits the NOT NULL course_type column that
     * getCourseTypeById reads.
     */
    @JvmStatic fun readSingleColumn(cursor: SqlCursor): String = cursor.getString(0)!!

    /**
     * Every Course query reads the table, so each write re-runs all six kinds.
     */
    @JvmStatic fun getClearTableQueries(q: CourseQueriesImpl): List<Query<*>> = q.database.courseQueries.getCourseTypeById + q.database.courseQueries.getArtistById + q.database.courseQueries.getCourseByIdAndType + q.database.courseQueries.selectCourse + q.database.courseQueries.getCourseByType + q.database.courseQueries.getCourseById

    /**
     * Returns the same concatenation as getClearTableQueries. It is built fresh on each call, so
     * queries registered since the last call appear in it.
     */
    @JvmStatic fun getInsertQueries(q: CourseQueriesImpl): List<Query<*>> = getClearTableQueries(q)

    @JvmStatic fun getUpdateUserOwnedQueries(q: CourseQueriesImpl): List<Query<*>> = getClearTableQueries(q)

    /**
     * Binds in the order of the UPDATE statement's placeholders, user_owned then uid, and returns
     * Unit typed as Any.
     */
    @JvmStatic fun bindUpdateUserOwnedArgs(user_owned: Long?, uid: String, statement: SqlPreparedStatement): Any {
      statement.bindLong(1, user_owned)
      statement.bindString(2, uid)
      return Unit
    }

    /**
     * Each bindArgs overload rebinds the fields a query object already holds, at the same 1-based
     * positions its execute uses, so the two must change together.
     */
    @JvmStatic fun bindArgs(query: GetArtistByIdQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.uid)
      return Unit
    }

    /**
     * Binds uid to 1 and course_type to 2, the same order as GetCourseByIdAndTypeQuery.execute.
     */
    @JvmStatic fun bindArgs(query: GetCourseByIdAndTypeQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.uid)
      statement.bindString(2, query.course_type)
      return Unit
    }

    @JvmStatic fun bindArgs(query: GetCourseByIdQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.uid)
      return Unit
    }

    @JvmStatic fun bindArgs(query: GetCourseByTypeQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.course_type)
      return Unit
    }

    @JvmStatic fun bindArgs(query: GetCourseTypeByIdQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.uid)
      return Unit
    }
  }
}
