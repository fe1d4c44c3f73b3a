/*
 * Declares the Course table's statements as a SQLDelight query interface. Each read comes in two
 * forms. One hands every selected column to a caller's mapper and builds any type. The other
 * builds the generated row type, Course or GetArtistById. Reads return a Query, which runs its
 * statement each time it is executed. The writes, the clear and the table creation are plain
 * calls. Being a Transacter, several calls can be grouped in one transaction.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The statements of Course.sq: the Course table and its lookups by id, type and both.
 */
interface CourseQueries : Transacter {
  /**
   * The mapper gets every column in table order, uid first and user_owned last; only uid,
   * course_type and section_id are non-null.
   */
  fun <T : Any> selectCourse(mapper: (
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

  /**
   * Same rows as the mapper form, each built into the generated Course type.
   */
  fun selectCourse(): Query<Course>

  /**
   * Filters by course_type alone; the mapper receives the same eighteen columns in the same order.
   */
  fun <T : Any> getCourseByType(course_type: String, mapper: (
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

  fun getCourseByType(course_type: String): Query<Course>

  /**
   * Looks a course up by uid; the result is still a Query, so reading one row is up to the caller.
   */
  fun <T : Any> getCourseById(uid: String, mapper: (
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

  fun getCourseById(uid: String): Query<Course>

  /**
   * Both uid and course_type are arguments, placed before the mapper.
   */
  fun <T : Any> getCourseByIdAndType(
    uid: String,
    course_type: String,
    mapper: (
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
    ) -> T
  ): Query<T>

  fun getCourseByIdAndType(uid: String, course_type: String): Query<Course>

  /**
   * Reads a single column, so each result is the course_type text rather than a row object.
   */
  fun getCourseTypeById(uid: String): Query<String>

  /**
   * The mapper gets just the artists column, which may be null.
   */
  fun <T : Any> getArtistById(uid: String, mapper: (artists: String?) -> T): Query<T>

  fun getArtistById(uid: String): Query<GetArtistById>

  fun clearTable()

  fun createTableIfNotExists()

  /**
   * Takes a value for every column in the same order the read mappers receive them.
   */
  fun insertCourse(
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
  )

  /**
   * user_owned comes first and the row's uid last; user_owned may be null.
   */
  fun updateUserOwnedStatus(user_owned: Long?, uid: String)
}
