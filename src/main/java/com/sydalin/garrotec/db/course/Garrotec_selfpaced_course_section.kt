package com.sydalin.garrotec.db.course

/**
 * Same columns as Garrotec_course_section but a distinct type, so the two aren't interchangeable.
 */
data class Garrotec_selfpaced_course_section(
  val id: String,
  val name: String,
  val created_at: Long,
  val updated_at: Long
) {
  override fun toString(): String = """
  |Garrotec_selfpaced_course_section [
  |  id: $id
  |  name: $name
  |  created_at: $created_at
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
