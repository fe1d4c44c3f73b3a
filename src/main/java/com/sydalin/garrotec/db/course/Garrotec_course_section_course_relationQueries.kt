/*
 * Declares clearing and creation for the link table on a Transacter, so both can share a
 * transaction.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Transacter

interface Garrotec_course_section_course_relationQueries : Transacter {
  fun clearTable()

  fun createTableIfNotExists()
}
