/*
 * Holds one active-course row: the course, its current module and that module's sequence number,
 * the last practice time, a thumbnail and the module total.
 */
package com.sydalin.garrotec.db.course

data class ActiveCourses(
  val id: String,
  val course_type: String,
  val course_name: String,
  val module_uid: String,
  val module_title: String,
  val module_sequence_number: Long,
  val last_practiced: String,
  val course_thumbnail: String,
  val total_modules: Long
) {
  /**
   * trimMargin drops each line's indentation up to the pipe, so every field prints on its own
   * line.
   */
  override fun toString(): String = """
  |ActiveCourses [
  |  id: $id
  |  course_type: $course_type
  |  course_name: $course_name
  |  module_uid: $module_uid
  |  module_title: $module_title
  |  module_sequence_number: $module_sequence_number
  |  last_practiced: $last_practiced
  |  course_thumbnail: $course_thumbnail
  |  total_modules: $total_modules
  |]
  """.trimMargin()
}
