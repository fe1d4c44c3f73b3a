/*
 * Creates and empties the table that links courses to course sections. As with the other
 * garrotec_* query objects, createTableIfNotExists has to run before clearTable.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.course.Garrotec_course_section_course_relationQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class Garrotec_course_section_course_relationQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Garrotec_course_section_course_relationQueries {
  public override fun clearTable() {
    driver.execute(978845354, """DELETE FROM garrotec_course_section_course_relation""", 0)
  }

  public override fun createTableIfNotExists() {
    // The composite key allows each (course_id, section_id) pair once, so one section can belong
    // to many courses. order_no has no default, so every insert has to supply it.
    driver.execute(1742765193, """
        |CREATE TABLE IF NOT EXISTS garrotec_course_section_course_relation (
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
