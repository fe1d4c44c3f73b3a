/*
 * Holds one completed-course row: its uid, title and thumbnail URL, with multi-line toString.
 */
package com.sydalin.garrotec.db.course

data class CompletedCourses(
  val uid: String,
  val title: String,
  val thumbnail_url: String
) {
  override fun toString(): String = """
  |CompletedCourses [
  |  uid: $uid
  |  title: $title
  |  thumbnail_url: $thumbnail_url
  |]
  """.trimMargin()
}
