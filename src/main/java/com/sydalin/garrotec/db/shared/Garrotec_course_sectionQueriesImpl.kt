/*
 * Creates and empties the garrotec_course_section table through the shared driver.
 * createTableIfNotExists has to run before clearTable, because Schema.create does not make this
 * table.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.Garrotec_course_sectionQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class Garrotec_course_sectionQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_course_sectionQueries {
  public override fun clearTable() {
    // Deletes every row and notifies no query listeners.
    driver.execute(1554800905, """DELETE FROM garrotec_course_section""", 0)
  }

  public override fun createTableIfNotExists() {
    // created_at and updated_at default to the current Unix time in seconds, from SQLite's
    // strftime('%s', 'now').
    driver.execute(1464944744, """
        |CREATE TABLE IF NOT EXISTS garrotec_course_section (
        |  id TEXT NOT NULL PRIMARY KEY,
        |  name TEXT NOT NULL,
        |  created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
        |  updated_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now'))
        |)
        """.trimMargin(), 0)
  }
}
