/*
 * Declares two table-level operations on a Transacter, so callers can wrap both in one
 * transaction.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Transacter

interface Garrotec_course_sectionQueries : Transacter {
  fun clearTable()

  fun createTableIfNotExists()
}
