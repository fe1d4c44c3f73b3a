/*
 * Keeps active courses in a local SQL table and reads them back by course type. Creating an
 * instance makes sure the table exists. cacheActiveCourses writes a batch tagged with the given
 * type. getAllActiveCoursesOfTypeByLastPracticeTime turns that type's rows back into ActiveCourse
 * objects. Callers usually get the shared instance from getInstance, which builds it from
 * DatabaseManager's database.
 */
package com.sydalin.garrotec.shared.userProgress.activeCourses.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.activeCourses.data.ActiveCourse
import com.sydalin.garrotec.shared.utils.DatabaseManager
import io.github.aakira.napier.Napier

class ActiveCourseLocalStorageImpl(val database: GarrotecDb) {

    init {

        // This runs before any query method, so inserts and reads on a fresh database find the
        // table.
        database.activeCoursesQueries.createTableIfNotExists()
    }

    /**
     * Save active courses of the given type in cache
     */
    fun cacheActiveCourses(activeCourses: List<ActiveCourse>, courseType: Course.CourseType) {
        try {
            // All inserts share one transaction, so a row that fails leaves none of the batch
            // written. The exception is then logged below and not passed to the caller.
            database.transaction {
                for (course in activeCourses) {
                    // Null sequence numbers and module counts are stored as 0. Nullable text goes
                    // through toString, so a null title is stored as the text "null".
                    database.activeCoursesQueries.insertActiveCourse(
                        id = course.courseId,
                        course_type = courseType.name,
                        course_name = course.courseTitle.toString(),
                        module_uid = course.moduleId.toString(),
                        module_title = course.moduleTitle.toString(),
                        module_sequence_number = course.moduleSequenceNumber?.toLong() ?: 0,
                        last_practiced = course.lastPracticeTime.toString(),
                        course_thumbnail = course.thumbnailUrl.toString(),
                        total_modules = course.totalModules?.toLong() ?: 0
                    )
                }
            }

            Napier.d("Active Courses cached")

        } catch (ex: Exception) {
            Napier.e(ex.message.toString())
        }
    }

    /**
     * Clear active courses from cache
     */
    fun clearActiveCourses() {
        database.transaction {
            database.activeCoursesQueries.clearTable()
        }
    }

    /**
     * Get all active Courses of particular ${courseType} from cache by last practice time
     */
    fun getAllActiveCoursesOfTypeByLastPracticeTime(courseType: Course.CourseType): List<ActiveCourse> {
        return database.transactionWithResult {
            val result = database.activeCoursesQueries.getAllActiveCoursesOfTypeByLastPracticeTime(courseType.name).executeAsList()

            return@transactionWithResult result.map { courses ->
                ActiveCourse(courses.id).apply {
                    courseId = courses.id
                    courseTitle = courses.course_name
                    moduleId = courses.module_uid
                    moduleTitle = courses.module_title
                    moduleSequenceNumber = courses.module_sequence_number.toInt()
                    lastPracticeTime = courses.last_practiced
                    thumbnailUrl = courses.course_thumbnail
                    totalModules = courses.total_modules.toInt()
                    // The parameter hides the property inside apply, so this. is needed. The type
                    // comes from the argument, not from a stored column.
                    this.courseType = courseType
                }
            }
        }
    }

    companion object {
        private var instance: ActiveCourseLocalStorageImpl? = null
        fun getInstance(): ActiveCourseLocalStorageImpl {

            if (instance == null) {
                // Only the first call builds the instance; later calls reuse it and its database.
                instance = ActiveCourseLocalStorageImpl(DatabaseManager.getInstance().getDb())
            }

            return instance as ActiveCourseLocalStorageImpl
        }
    }
}
