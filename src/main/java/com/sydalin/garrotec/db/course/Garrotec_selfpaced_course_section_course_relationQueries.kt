/*
 * Declares two statements on a Transacter: table creation and clearing.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Transacter

interface Garrotec_selfpaced_course_section_course_relationQueries : Transacter {
  fun createTableIfNotExists()

  fun clearTable()

}
