/*
 * Runs SQL over the ActiveCourses table through a SqlDriver: it creates the table, inserts or
 * replaces rows, deletes one row or all rows, and reads rows of one course type with the most
 * recently practiced first. Each write calls notifyQueries with the shared
 * getAllActiveCoursesOfTypeByLastPracticeTime list. Any live select query in that list then tells
 * its listeners to re-run. Reads go through a Query subclass, which binds the type and maps cursor
 * columns to ActiveCourses or to a caller's own type.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.ActiveCourses
import com.sydalin.garrotec.db.course.ActiveCoursesQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ActiveCoursesQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ActiveCoursesQueries {
  public override fun clearTable() {
    driver.execute(-212044276, """DELETE FROM ActiveCourses""", 0)
    // Listeners are told about the change even when the table was already empty.
    notifyQueries(-212044276) { database.activeCoursesQueries.getAllActiveCoursesOfTypeByLastPracticeTime }
  }

  public override fun createTableIfNotExists() {
    // The id column is both the primary key and a reference to Course(uid), so each course has at
    // most one active row.
    driver.execute(-250416917,
        """
    |CREATE TABLE IF NOT EXISTS ActiveCourses (
    |    id TEXT NOT NULL PRIMARY KEY,
    |    course_type TEXT NOT NULL,
    |    course_name TEXT NOT NULL,
    |    module_uid TEXT NOT NULL,
    |    module_title TEXT NOT NULL,
    |    module_sequence_number INTEGER NOT NULL DEFAULT 0,
    |    last_practiced TEXT NOT NULL,
    |    course_thumbnail TEXT NOT NULL,
    |    total_modules INTEGER NOT NULL DEFAULT 0,
    |
    |    FOREIGN KEY (id) REFERENCES Course(uid)
    |)
    """.trimMargin(), 0)
  }

  public override fun insertActiveCourse(
    id: String,
    course_type: String,
    course_name: String,
    module_uid: String,
    module_title: String,
    module_sequence_number: Long,
    last_practiced: String,
    course_thumbnail: String,
    total_modules: Long
  ) {
    // INSERT OR REPLACE means a second insert with an existing id overwrites that row instead of
    // failing.
    driver.execute(-342329947,
        """
    |INSERT OR REPLACE INTO ActiveCourses (
    |id, course_type, course_name, module_uid, module_title, module_sequence_number, last_practiced, course_thumbnail, total_modules)
    |VALUES (?,?, ?,?,?,?,
    |?, ?,?)
    """.trimMargin(), 9) {
          // Bind indexes are 1-based and follow the column list, so binding 9 writes
          // total_modules.
          bindString(1, id)
          bindString(2, course_type)
          bindString(3, course_name)
          bindString(4, module_uid)
          bindString(5, module_title)
          bindLong(6, module_sequence_number)
          bindString(7, last_practiced)
          bindString(8, course_thumbnail)
          bindLong(9, total_modules)
        }
    notifyQueries(-342329947) { database.activeCoursesQueries.getAllActiveCoursesOfTypeByLastPracticeTime }
  }

  /**
   * Delegates to the mapper overload and builds an ActiveCourses from the nine columns.
   */
  public override fun getAllActiveCoursesOfTypeByLastPracticeTime(course_type: String):
      Query<ActiveCourses> = getAllActiveCoursesOfTypeByLastPracticeTime(course_type) { id,
      course_type_, course_name, module_uid, module_title, module_sequence_number, last_practiced,
      course_thumbnail, total_modules ->
    ActiveCourses(
      id,
      course_type_,
      course_name,
      module_uid,
      module_title,
      module_sequence_number,
      last_practiced,
      course_thumbnail,
      total_modules
    )
  }

  public override fun <T : Any> getAllActiveCoursesOfTypeByLastPracticeTime(course_type: String,
      mapper: (
    id: String,
    course_type: String,
    course_name: String,
    module_uid: String,
    module_title: String,
    module_sequence_number: Long,
    last_practice_time: String,
    course_thumbnail: String,
    total_modules: Long
  ) -> T): Query<T> = GetAllActiveCoursesOfTypeByLastPracticeTimeQuery(course_type) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public override fun deleteActiveCourse(id: String) {
    driver.execute(-573088361, """
    |DELETE FROM ActiveCourses
    |WHERE id = ?
    """.trimMargin(), 1) {
          bindString(1, id)
        }
    // Notification happens even if no row matched the id.
    notifyQueries(-573088361) { database.activeCoursesQueries.getAllActiveCoursesOfTypeByLastPracticeTime }
  }

  private inner class GetAllActiveCoursesOfTypeByLastPracticeTimeQuery<out T : Any>(
    public val course_type: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllActiveCoursesOfTypeByLastPracticeTime, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-2055904382,
        """SELECT * FROM ActiveCourses WHERE course_type = ?  ORDER BY last_practiced DESC""", 1) {
          bindString(1, course_type)
        }

    public override fun toString(): String =
        "ActiveCourses.sq:getAllActiveCoursesOfTypeByLastPracticeTime"
  }

  /**
   * Copy-on-write lets notifyQueries walk the list while queries add or remove themselves.
   */
  internal val getAllActiveCoursesOfTypeByLastPracticeTime: MutableList<Query<*>> =
      copyOnWriteList()
}
