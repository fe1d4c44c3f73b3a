/*
 * Root SQLDelight database contract that exposes one query object for each table group, covering
 * courses, course sections, songs, genres, search history and API usage. Callers reach all of
 * these tables through a single instance. Both construction and the schema lookup go through the
 * KClass extensions newInstance and getSchema. GarrotecDb(driver) therefore yields a working
 * database, and Schema gives a driver the table definitions to create or migrate.
 */
package com.sydalin.garrotec.db

import com.sydalin.garrotec.db.course.ActiveCoursesQueries
import com.sydalin.garrotec.db.course.CompletedCoursesQueries
import com.sydalin.garrotec.db.course.CourseQueries
import com.sydalin.garrotec.db.course.Garrotec_course_sectionQueries
import com.sydalin.garrotec.db.course.SavedCoursesQueries
import com.sydalin.garrotec.db.course.Garrotec_course_section_course_relationQueries
import com.sydalin.garrotec.db.course.Garrotec_selfpaced_course_sectionQueries
import com.sydalin.garrotec.db.course.Garrotec_selfpaced_course_section_course_relationQueries
import com.sydalin.garrotec.db.music.MusicGenreQueries
import com.sydalin.garrotec.db.search.Search_historyQueries
import com.sydalin.garrotec.db.shared.getSchema
import com.sydalin.garrotec.db.shared.newInstance
import com.sydalin.garrotec.db.song.Garrotec_songQueries
import com.sydalin.garrotec.db.song.Garrotec_song_sectionQueries
import com.sydalin.garrotec.db.song.Garrotec_song_section_genre_relationQueries
import com.sydalin.garrotec.db.song.Garrotec_song_section_song_relationQueries
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface GarrotecDb : Transacter {
  /**
   * Each property serves one table group. The interface itself also extends Transacter, so writes
   * that span several groups can run in a transaction started on the database.
   */
  val activeCoursesQueries: ActiveCoursesQueries

  val apiUsageQueries: ApiUsageQueries

  val completedCoursesQueries: CompletedCoursesQueries

  val courseQueries: CourseQueries

  val musicGenreQueries: MusicGenreQueries

  val garrotec_course_sectionQueries: Garrotec_course_sectionQueries

  val garrotec_course_section_course_relationQueries: Garrotec_course_section_course_relationQueries

  val garrotec_selfpaced_course_sectionQueries: Garrotec_selfpaced_course_sectionQueries

  val garrotec_selfpaced_course_section_course_relationQueries:
      Garrotec_selfpaced_course_section_course_relationQueries

  val garrotec_songQueries: Garrotec_songQueries

  val garrotec_song_sectionQueries: Garrotec_song_sectionQueries

  val garrotec_song_section_genre_relationQueries: Garrotec_song_section_genre_relationQueries

  val garrotec_song_section_song_relationQueries: Garrotec_song_section_song_relationQueries

  val search_historyQueries: Search_historyQueries

  val sectionQueries: SectionQueries

  val savedCoursesQueries: SavedCoursesQueries

  companion object {
    /**
     * This is a getter with no backing field, so every read calls getSchema again instead of
     * reusing a stored value.
     */
    val Schema: SqlDriver.Schema
      get() = GarrotecDb::class.getSchema()

    /**
     * Lets callers write GarrotecDb(driver); the instance comes from the newInstance extension for
     * this class.
     */
    operator fun invoke(driver: SqlDriver): GarrotecDb = GarrotecDb::class.newInstance(driver)
  }
}
