/*
 * Holds one saved-course row with its id, title and thumbnail URL, plus readable toString.
 */
package com.sydalin.garrotec.db.course

data class SavedCourses(
  val id: String,
  val title: String,
  val thumbnail_url: String
) {
  override fun toString(): String = """
  |SavedCourses [
  |  id: $id
  |  title: $title
  |  thumbnail_url: $thumbnail_url
  |]
  """.trimMargin()
}
