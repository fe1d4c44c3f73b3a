/*
 * Wraps a nullable title; when it is null, toString prints the text null.
 */
package com.sydalin.garrotec.db.course

data class GetUserOwnedCourses(
  val title: String?
) {
  override fun toString(): String = """
  |GetUserOwnedCourses [
  |  title: $title
  |]
  """.trimMargin()
}
