/*
 * Declares table clearing and creation for self-paced sections on a Transacter, so both can run in
 * one transaction.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Transacter

interface Garrotec_selfpaced_course_sectionQueries : Transacter {
  fun clearTable()

  fun createTableIfNotExists()
}
