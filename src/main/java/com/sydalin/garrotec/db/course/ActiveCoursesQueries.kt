/*
 * Declares SQLDelight database operations for active courses on a Transacter, so callers can group
 * calls into a transaction; reads return Query objects that run when executed.
 */
package com.sydalin.garrotec.db.course

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ActiveCoursesQueries : Transacter {
  fun createTableIfNotExists()

  fun getAllActiveCoursesOfTypeByLastPracticeTime(course_type: String): Query<ActiveCourses>

  /**
   * Same lookup, but each row's nine columns go to mapper in this order, so a caller can build its
   * own type T instead of ActiveCourses.
   */
  fun <T : Any> getAllActiveCoursesOfTypeByLastPracticeTime(course_type: String,
      mapper: (id: String, course_type: String, course_name: String, module_uid: String,
          module_title: String, module_sequence_number: Long, last_practiced: String,
          course_thumbnail: String, total_modules: Long) -> T): Query<T>

  fun insertActiveCourse(
    id: String,
    course_type: String,
    course_name: String,
    module_uid: String,
    module_title: String,
    module_sequence_number: Long,
    last_practiced: String,
    course_thumbnail: String,
    total_modules: Long
  )

  fun deleteActiveCourse(id: String)

  fun clearTable()
}
