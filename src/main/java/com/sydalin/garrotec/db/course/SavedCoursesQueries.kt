package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The statements of SavedCourses.sq: the ids, titles and thumbnails of the courses the user saved,
 * read back as their Course rows.
 */
interface SavedCoursesQueries : Transacter {
  fun <T : Any> getSavedCourses(mapper: (
    uid: String,
    course_type: String,
    section_id: String,
    artists: String?,
    max_app_version: Long?,
    min_app_version: Long?,
    modules: String?,
    num_audio_lessons: Long?,
    title: String?,
    description: String?,
    thumbnail_url: String?,
    objectives: String?,
    course_teaser_video_url: String?,
    google_play_product: String?,
    apple_product: String?,
    garrotec_premium_days: Long?,
    discount_percentage: Long?,
    user_owned: Long?
  ) -> T): Query<T>

  fun getSavedCourses(): Query<Course>

  fun createTableIfNotExists()

  fun insertSavedCourse(
    id: String,
    title: String,
    thumbnail_url: String
  )

  fun clearTable()

  fun deleteSavedCourse(id: String)
}
