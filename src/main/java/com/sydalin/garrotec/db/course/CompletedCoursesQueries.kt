/*
 * Declares SQLDelight operations over completed courses on a Transacter; reads return Query
 * objects yielding CompletedCourses or, through a mapper, a caller-chosen type.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CompletedCoursesQueries : Transacter {
  fun createTableIfNotExists()

  fun getAllCompletedCoursesByLastPracticeTime(): Query<CompletedCourses>

  fun <T : Any> getAllCompletedCoursesByLastPracticeTime(mapper: (uid: String, title: String,
      thumbnail_url: String) -> T): Query<T>

  /**
   * Returns a Query, so the caller decides how to execute it, for example as one row or none.
   */
  fun getCompletedCourse(uid: String): Query<CompletedCourses>

  fun <T : Any> getCompletedCourse(uid: String, mapper: (uid: String, title: String,
      thumbnail_url: String) -> T): Query<T>

  fun insertCompletedCourse(
    uid: String,
    title: String,
    thumbnail_url: String
  )

  fun clearTable()
}
