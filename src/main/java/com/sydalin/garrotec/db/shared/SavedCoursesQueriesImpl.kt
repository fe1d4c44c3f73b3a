/*
 * Implements the saved-courses statements on a SQLDelight driver. Writes run through
 * driver.execute with bound arguments. Each write then calls notifyQueries, which alerts every
 * getSavedCourses Query held in the shared listener list, so observers re-run the join. Reads
 * return Course rows by joining the saved ids onto the Course table. The title and thumbnail kept
 * in SavedCourses are written but not read by this class.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.Course
import com.sydalin.garrotec.db.course.SavedCoursesQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class SavedCoursesQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), SavedCoursesQueries {
  /**
   * Holds each getSavedCourses query while it has listeners; notifyQueries walks this list after
   * every write below.
   */
  internal val getSavedCourses: MutableList<Query<*>> = copyOnWriteList()

  /**
   * A saved id with no Course row drops out of the inner join, and GROUP BY Course.uid yields one
   * row per course. Columns 0 to 2 are read with !!, so a NULL in uid, course_type or section_id
   * throws NullPointerException.
   */
  override fun <T : Any> getSavedCourses(mapper: (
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
    user_owned: Long?
  ) -> T): Query<T> = Query(1934596680, getSavedCourses, driver, "SavedCourses.sq",
      "getSavedCourses", """
  |SELECT Course.*
  |FROM Course
  |JOIN SavedCourses ON Course.uid = SavedCourses.id
  |GROUP BY Course.uid
  """.trimMargin()) { cursor ->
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
   * Same join, each row built into the generated Course type field for field.
   */
  override fun getSavedCourses(): Query<Course> = getSavedCourses { uid, course_type, section_id,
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
   * id is the primary key, which keeps one row per saved course; creating a table that already
   * exists does nothing.
   */
  override fun createTableIfNotExists() {
    driver.execute(1912658207, """
        |CREATE TABLE IF NOT EXISTS SavedCourses (
        |    id TEXT NOT NULL PRIMARY KEY,
        |    title TEXT NOT NULL,
        |    thumbnail_url TEXT NOT NULL
        |)
        """.trimMargin(), 0)
  }

  override fun insertSavedCourse(
    id: String,
    title: String,
    thumbnail_url: String
  ) {
    // INSERT OR REPLACE: saving an id already present overwrites its title and thumbnail instead
    // of failing.
    driver.execute(243944810, """
    |INSERT OR REPLACE INTO SavedCourses (id, title, thumbnail_url)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(1, id)
      bindString(2, title)
      bindString(3, thumbnail_url)
    }
    // Tells getSavedCourses listeners to query again, since the joined result may have changed.
    notifyQueries(243944810, { database.savedCoursesQueries.getSavedCourses })
  }

  override fun clearTable() {
    // Removes every saved id; the Course rows themselves stay in their own table.
    driver.execute(895355968, """DELETE FROM SavedCourses""", 0)
    notifyQueries(895355968, { database.savedCoursesQueries.getSavedCourses })
  }

  override fun deleteSavedCourse(id: String) {
    // Deleting an id that is not saved changes no row, but listeners are still notified below.
    driver.execute(-2118803656, """DELETE FROM SavedCourses WHERE id = ?""", 1) {
      bindString(1, id)
    }
    notifyQueries(-2118803656, { database.savedCoursesQueries.getSavedCourses })
  }
}
