/*
 * Stores and reads completed-course rows (uid, title, thumbnail URL) in a SQLite table through a
 * SqlDriver. Reads return Query objects whose mapper turns each cursor row into a caller-chosen
 * type, defaulting to CompletedCourses. Each live query is kept in one of two listener lists.
 * Every write runs its statement and then calls notifyQueries on both lists, so observers of
 * either read re-run after any insert or clear.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.CompletedCourses
import com.sydalin.garrotec.db.course.CompletedCoursesQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class CompletedCoursesQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), CompletedCoursesQueries {
  /**
   * Listener list for the per-uid lookup query; each GetCompletedCourseQuery registers here, and
   * writes notify it.
   */
  internal val getCompletedCourse: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list for the whole-table query; the copy-on-write list lets queries be added while
   * notification iterates.
   */
  internal val getAllCompletedCoursesByLastPracticeTime: MutableList<Query<*>> = copyOnWriteList()

  override fun createTableIfNotExists() {
    // IF NOT EXISTS makes repeated calls harmless; uid is both the primary key and a reference to
    // Course.uid.
    driver.execute(768070992, """
        |CREATE TABLE IF NOT EXISTS CompletedCourses (
        |    uid TEXT NOT NULL PRIMARY KEY,
        |    title TEXT NOT NULL,
        |    thumbnail_url TEXT NOT NULL,
        |    FOREIGN KEY (uid) REFERENCES Course(uid)
        |)
        """.trimMargin(), 0)
  }

  /**
   * Default mapper packs the three columns into a CompletedCourses value.
   */
  override fun getCompletedCourse(uid: String): Query<CompletedCourses> = getCompletedCourse(uid) {
      uid_, title, thumbnail_url ->
    CompletedCourses(
      uid_,
      title,
      thumbnail_url
    )
  }

  /**
   * Cursor indices 0, 1, 2 follow the table's column order for SELECT *, and the !! casts rely on
   * every column being NOT NULL.
   */
  override fun <T : Any> getCompletedCourse(uid: String, mapper: (
    uid: String,
    title: String,
    thumbnail_url: String
  ) -> T): Query<T> = GetCompletedCourseQuery(uid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  override fun getAllCompletedCoursesByLastPracticeTime(): Query<CompletedCourses> =
      getAllCompletedCoursesByLastPracticeTime { uid, title, thumbnail_url ->
    CompletedCourses(
      uid,
      title,
      thumbnail_url
    )
  }

  override fun <T : Any> getAllCompletedCoursesByLastPracticeTime(mapper: (
    uid: String,
    title: String,
    thumbnail_url: String
  ) -> T): Query<T> = Query(215221469, getAllCompletedCoursesByLastPracticeTime, driver,
      "CompletedCourses.sq", "getAllCompletedCoursesByLastPracticeTime",
      "SELECT * FROM CompletedCourses") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  override fun insertCompletedCourse(
    uid: String,
    title: String,
    thumbnail_url: String
  ) {
    // INSERT OR REPLACE means a second insert with an existing uid overwrites that row rather than
    // failing.
    driver.execute(-1047463971, """
        |INSERT OR REPLACE INTO CompletedCourses (
        |uid, title, thumbnail_url)
        |VALUES (?,?,?)
        """.trimMargin(), 3) {
          // Bind positions are 1-based and match the three placeholders in order.
          bindString(1, uid)
          bindString(2, title)
          bindString(3, thumbnail_url)
        }
    // Both read lists are notified because an insert can change a single-uid result as well as the
    // full list.
    notifyQueries(-1047463971, {
        database.completedCoursesQueries.getCompletedCourse +
        database.completedCoursesQueries.getAllCompletedCoursesByLastPracticeTime
    })
  }

  override fun clearTable() {
    // Removes every row but keeps the table.
    driver.execute(-1642001935, """DELETE FROM CompletedCourses""", 0)
    notifyQueries(-1642001935, {
        database.completedCoursesQueries.getCompletedCourse +
        database.completedCoursesQueries.getAllCompletedCoursesByLastPracticeTime
    })
  }

  /**
   * Binds uid on each execute, so re-running after a notification reads current data for the same
   * uid.
   */
  private inner class GetCompletedCourseQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCompletedCourse, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-2132505472, """
        |SELECT * FROM CompletedCourses WHERE uid = ?
        """.trimMargin(), 1) {
      bindString(1, uid)
    }

    override fun toString(): String = "CompletedCourses.sq:getCompletedCourse"
  }
}
