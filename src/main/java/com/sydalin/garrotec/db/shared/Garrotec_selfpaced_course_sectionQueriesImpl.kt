/*
 * Creates and empties the garrotec_selfpaced_course_section table. It has the same id, name and
 * Unix-second timestamp columns as garrotec_course_section but is a separate table.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.Garrotec_selfpaced_course_sectionQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class Garrotec_selfpaced_course_sectionQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_selfpaced_course_sectionQueries {
  public override fun clearTable() {
    // Removes all rows, and no query listeners are notified.
    driver.execute(-29960477, """DELETE FROM garrotec_selfpaced_course_section""", 0)
  }

  public override fun createTableIfNotExists() {
    driver.execute(-144193726, """
        |CREATE TABLE IF NOT EXISTS garrotec_selfpaced_course_section (
        |  id TEXT NOT NULL PRIMARY KEY,
        |  name TEXT NOT NULL,
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now'))
        |)
        """.trimMargin(), 0)
  }
}
