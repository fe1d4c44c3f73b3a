/*
 * Holds one section row with a required id, a name and two Long timestamps; toString prints each
 * field on its own line.
 */
package com.sydalin.garrotec.db.course

data class Garrotec_course_section(
  val id: String,
  val name: String,
  val created_at: Long,
  val updated_at: Long
) {
  override fun toString(): String = """
  |Garrotec_course_section [
  |  id: $id
  |  name: $name
  |  created_at: $created_at
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
