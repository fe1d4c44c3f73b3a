/*
 * Holds one record linking a section_id to a course_id, with a Long order_no and two Long
 * timestamps.
 */
package com.sydalin.garrotec.db.course

data class Garrotec_selfpaced_course_section_course_relation(
  val course_id: String,
  val section_id: String,
  val order_no: Long,
  val created_at: Long,
  val updated_at: Long
) {
  /**
   * trimMargin strips each line up to its | marker, so fields print one per line.
   */
  override fun toString(): String = """
  |Garrotec_selfpaced_course_section_course_relation [
  |  course_id: $course_id
  |  section_id: $section_id
  |  order_no: $order_no
  |  created_at: $created_at
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
