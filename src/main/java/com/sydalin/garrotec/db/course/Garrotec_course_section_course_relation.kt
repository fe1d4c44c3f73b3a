/*
 * Links a course_id to a section_id with an order_no and two timestamps as one immutable row.
 * Every field is non-null, and toString prints each field on its own line.
 */
package com.sydalin.garrotec.db.course

data class Garrotec_course_section_course_relation(
  val course_id: String,
  val section_id: String,
  val order_no: Long,
  val created_at: Long,
  val updated_at: Long
) {
  override fun toString(): String = """
  |Garrotec_course_section_course_relation [
  |  course_id: $course_id
  |  section_id: $section_id
  |  order_no: $order_no
  |  created_at: $created_at
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
