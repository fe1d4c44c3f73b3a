/*
 * Creates and empties the garrotec_selfpaced_course_section_course_relation table through the
 * shared SqlDriver, with one statement per method and no bound arguments.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.Garrotec_selfpaced_course_section_course_relationQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class Garrotec_selfpaced_course_section_course_relationQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_selfpaced_course_section_course_relationQueries {
  override fun clearTable() {
    // Deletes every row but calls no notifyQueries, so no Query listener is told to re-run after
    // this.
    driver.execute(-620789628, """DELETE FROM garrotec_selfpaced_course_section_course_relation""", 0)
  }

  override fun createTableIfNotExists() {
    // The composite key lets a section belong to many courses but only once per course; both
    // timestamps default to the insert time in whole Unix seconds.
    driver.execute(1742866275, """
        |CREATE TABLE IF NOT EXISTS garrotec_selfpaced_course_section_course_relation (
        |  course_id TEXT NOT NULL,
        |  section_id TEXT NOT NULL,
        |  order_no INTEGER NOT NULL,
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), -- Unix time in seconds
        |  PRIMARY KEY (course_id, section_id)
        |)
        """.trimMargin(), 0)
  }
}
