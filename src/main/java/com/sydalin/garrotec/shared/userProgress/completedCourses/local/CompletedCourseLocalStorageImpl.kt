/*
 * Caches completed courses in a local SQL database and reads them back as CompletedCourse objects.
 * The companion lazily builds one shared instance from the database that DatabaseManager provides.
 * Construction makes sure the table exists before any query runs. Writes go through a single
 * transaction, and insert errors are logged rather than thrown.
 */
package com.sydalin.garrotec.shared.userProgress.completedCourses.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.userProgress.completedCourses.data.CompletedCourse
import com.sydalin.garrotec.shared.utils.DatabaseManager
import io.github.aakira.napier.Napier

class CompletedCourseLocalStorageImpl(val database: GarrotecDb) {
    init {
        // Runs on every construction, so the methods below can assume the table is present.
        database.completedCoursesQueries.createTableIfNotExists()
    }

    fun cacheCompletedCourses(completedCourses: List<CompletedCourse>) {
        try {
            // All inserts for the list share one transaction instead of committing row by row.
            database.transaction {
                for (course in completedCourses) {
                    database.completedCoursesQueries.insertCompletedCourse(
                        course.courseId.toString(),
                        course.title.toString(),
                        course.thumbnailUrl,
                    )
                }
            }
            Napier.d("Completed Courses cached")
        } catch (e: Exception) {
            // The exception is not rethrown, so callers get no signal that caching failed.
            Napier.e(e.message.toString())
        }
    }

    fun clearCompletedCourses() {
        database.transaction {
            database.completedCoursesQueries.clearTable()
        }
    }


    fun getAllCompletedCourses(): List<CompletedCourse> {
        return database.transactionWithResult {
            // Rows come back in the query's last-practice-time order, and an empty table yields an
            // empty list.
            val data = database.completedCoursesQueries.getAllCompletedCoursesByLastPracticeTime().executeAsList()
            data.map { children ->
                CompletedCourse(
                    courseId = children.uid,
                    title = children.title,
                    thumbnailUrl = children.thumbnail_url,
                )
            }
        }
    }

    fun getCompletedCourse(courseId: String): CompletedCourse {
        return database.transactionWithResult {
            // executeAsOne expects exactly one row, so an unknown courseId throws instead of
            // returning null.
            val children = database.completedCoursesQueries.getCompletedCourse(courseId).executeAsOne()
            CompletedCourse(
                courseId = courseId,
                title = children.title,
                thumbnailUrl = children.thumbnail_url,
            )
        }
    }

    companion object {
        private var instance: CompletedCourseLocalStorageImpl? = null

        fun getInstance(): CompletedCourseLocalStorageImpl {
            // Created on the first call, and every later call returns the same object.
            if (instance == null) {
                instance = CompletedCourseLocalStorageImpl(DatabaseManager.getInstance().getDb())
            }

            return instance!!
        }
    }
}
