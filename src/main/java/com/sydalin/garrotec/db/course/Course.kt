/*
 * Holds one course row as an immutable value. Only uid, course_type and section_id are required;
 * every other column may be null. Being a data class, equality and hashCode compare all eighteen
 * fields, so two rows that differ only in user_owned are unequal.
 */
package com.sydalin.garrotec.db.course

data class Course(
  val uid: String,
  val course_type: String,
  val section_id: String,
  val artists: String?,
  val max_app_version: Long?,
  val min_app_version: Long?,
  val modules: String?,
  val num_audio_lessons: Long?,
  val title: String?,
  val description: String?,
  val thumbnail_url: String?,
  val objectives: String?,
  val course_teaser_video_url: String?,
  val google_play_product: String?,
  val apple_product: String?,
  val garrotec_premium_days: Long?,
  val discount_percentage: Long?,
  val user_owned: Long?
) {
  /**
   * trimMargin strips everything up to and including each leading '|', so the output starts at
   * "Course [" with one field per line, and a null column prints as the text null.
   */
  override fun toString(): String = """
  |Course [
  |  uid: $uid
  |  course_type: $course_type
  |  section_id: $section_id
  |  artists: $artists
  |  max_app_version: $max_app_version
  |  min_app_version: $min_app_version
  |  modules: $modules
  |  num_audio_lessons: $num_audio_lessons
  |  title: $title
  |  description: $description
  |  thumbnail_url: $thumbnail_url
  |  objectives: $objectives
  |  course_teaser_video_url: $course_teaser_video_url
  |  google_play_product: $google_play_product
  |  apple_product: $apple_product
  |  garrotec_premium_days: $garrotec_premium_days
  |  discount_percentage: $discount_percentage
  |  user_owned: $user_owned
  |]
  """.trimMargin()
}
