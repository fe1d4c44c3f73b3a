/*
 * Builds the database object that hands out one query object per table group, each given this
 * instance and the same driver, and holds the schema used to create or upgrade the file. Because
 * every query object receives this instance, a write in one of them can reach another's listener
 * lists through it, as MusicGenreQueriesImpl does through database.musicGenreQueries.
 * Schema.create and Schema.migrate touch only MusicGenres and the three dropped course tables. The
 * garrotec_* tables are made by each query object's createTableIfNotExists, which has to run
 * before those tables are used.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.GarrotecDb
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl over the same driver the query objects use, so transactions here and in
 * them all go through one driver.
 */
internal class GarrotecDbImpl(
  driver: SqlDriver
) : TransacterImpl(driver), GarrotecDb {
  public override val activeCoursesQueries: ActiveCoursesQueriesImpl = ActiveCoursesQueriesImpl(this,
      driver)

  public override val apiUsageQueries: ApiUsageQueriesImpl = ApiUsageQueriesImpl(this, driver)

  public override val completedCoursesQueries: CompletedCoursesQueriesImpl =
      CompletedCoursesQueriesImpl(this, driver)

  public override val courseQueries: CourseQueriesImpl = CourseQueriesImpl(this, driver)

  public override val musicGenreQueries: MusicGenreQueriesImpl = MusicGenreQueriesImpl(this,
      driver)

  public override val sectionQueries: SectionQueriesImpl = SectionQueriesImpl(this, driver)

  public override val savedCoursesQueries: SavedCoursesQueriesImpl = SavedCoursesQueriesImpl(this,
      driver)

  public override val garrotec_course_sectionQueries: Garrotec_course_sectionQueriesImpl =
      Garrotec_course_sectionQueriesImpl(this, driver)

  public override val garrotec_course_section_course_relationQueries:
      Garrotec_course_section_course_relationQueriesImpl =
      Garrotec_course_section_course_relationQueriesImpl(this, driver)

  public override val garrotec_selfpaced_course_sectionQueries:
      Garrotec_selfpaced_course_sectionQueriesImpl =
      Garrotec_selfpaced_course_sectionQueriesImpl(this, driver)

  public override val garrotec_selfpaced_course_section_course_relationQueries:
      Garrotec_selfpaced_course_section_course_relationQueriesImpl =
      Garrotec_selfpaced_course_section_course_relationQueriesImpl(this, driver)

  public override val garrotec_songQueries: Garrotec_songQueriesImpl = Garrotec_songQueriesImpl(this,
      driver)

  public override val garrotec_song_sectionQueries: Garrotec_song_sectionQueriesImpl =
      Garrotec_song_sectionQueriesImpl(this, driver)

  public override val garrotec_song_section_genre_relationQueries:
      Garrotec_song_section_genre_relationQueriesImpl =
      Garrotec_song_section_genre_relationQueriesImpl(this, driver)

  public override val garrotec_song_section_song_relationQueries:
      Garrotec_song_section_song_relationQueriesImpl =
      Garrotec_song_section_song_relationQueriesImpl(this, driver)

  public override val search_historyQueries: Search_historyQueriesImpl =
      Search_historyQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // Only migrate's step from version 1 or lower to above 1 has work, so moving from 2 to a later
    // version runs nothing.
    public override val version: Int
        get() = 2

    public override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS MusicGenres (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    title TEXT NOT NULL,
          |    thumbnail_url TEXT NOT NULL,
          |    selected INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Adds order_no as its own step after the CREATE. SQLite needs a default to add a NOT NULL
      // column, so any existing rows get 0.
      driver.execute(null, """ALTER TABLE MusicGenres ADD COLUMN order_no INTEGER NOT NULL DEFAULT 0""",
          0)
      // After create, ActiveCourses, CompletedCourses and SavedCourses do not exist, even though
      // query objects named for them are built above.
      driver.execute(null, """DROP TABLE IF EXISTS ActiveCourses""", 0)
      driver.execute(null, """DROP TABLE IF EXISTS CompletedCourses""", 0)
      driver.execute(null, """DROP TABLE IF EXISTS SavedCourses""", 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
      // With oldVersion 1 and newVersion 2 this block runs; with oldVersion 2 and newVersion 2 or
      // 3 it is skipped.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS MusicGenres (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    title TEXT NOT NULL,
            |    thumbnail_url TEXT NOT NULL,
            |    selected INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """ALTER TABLE MusicGenres ADD COLUMN order_no INTEGER NOT NULL DEFAULT 0""",
            0)
        // Every stored genre row is removed during this upgrade, so the table stays empty until
        // setAllMusicGenres writes genres again.
        driver.execute(null, """DELETE FROM MusicGenres""", 0)
        driver.execute(null, """DROP TABLE IF EXISTS ActiveCourses""", 0)
        driver.execute(null, """DROP TABLE IF EXISTS CompletedCourses""", 0)
        driver.execute(null, """DROP TABLE IF EXISTS SavedCourses""", 0)
      }
    }
  }
}
