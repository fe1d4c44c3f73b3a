package com.sydalin.garrotec.shared.course.repo.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import io.github.aakira.napier.Napier

class CoursesLocalStorageRepositoryImpl(val database: GarrotecDb) {
    companion object {
        var instance: CoursesLocalStorageRepositoryImpl? = null

        /**
         * Builds the instance on first call from DatabaseManagerImpl's database, then returns that
         * same object on every later call.
         */
        fun getInstance(): CoursesLocalStorageRepositoryImpl {
            if (instance == null) {
                instance = CoursesLocalStorageRepositoryImpl(DatabaseManagerImpl.getInstance().database)
            }
            return instance as CoursesLocalStorageRepositoryImpl
        }
    }

    /**
     * Tables are created here, before any insert or select runs, so the first use on a fresh
     * database does not hit a missing table.
     */
    init {
        database.courseQueries.createTableIfNotExists()
        database.sectionQueries.createTableIfNotExists()
    }

    fun cacheCourses(listOf: List<Course?>) {
        try {
            // One transaction per batch, so an exception rolls back every insert from this call.
            // It is only logged, so callers get no failure signal.
            database.transaction {
                for (course in listOf) {
                    // Null entries are skipped, so an empty or all-null list writes nothing.
                    if(course == null){
                        continue
                    }
                    // updatedOn is stored as its decimal string, and loadCachedCourses parses it
                    // back with toLong.
                    database.courseQueries.insertCourse(
                        courseId = course.courseId,
                        courseThumbnailId = course.courseThumbnailId,
                        courseTitle = course.courseTitle,
                        courseDescription = course.courseDescription,
                        totalLessons = course.totalLessons.toLong(),
                        doneLessons = course.doneLessons.toLong(),
                        beginnerLessons = course.beginnerLessons.toLong(),
                        intermediateLessons = course.intermediateLessons.toLong(),
                        advancedLessons = course.advancedLessons.toLong(),
                        canUserEdit = course.canUserEdit.toLong(),
                        updatedOnToString = course.updatedOn.toString(),
                    )
                }
            }
            Napier.d("Courses cached")
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
    }

    fun cacheSections(sections: List<Section?>) {
        try {
            database.transaction {
                for (section in sections) {
                    if(section == null){
                        continue
                    }
                    // Both lists are flattened into single columns, e.g. ["a","b"] becomes "a,b".
                    // An element containing its separator cannot be told apart.
                    database.sectionQueries.insertSection(
                        sectionId = section.sectionId,
                        _courseId = section.courseId,
                        sectionThumbnailId = section.sectionThumbnailId,
                        sectionName = section.sectionName,
                        sectionDescription = section.sectionDescription,
                        sectionTotalLessons = section.totalLessons.toLong(),
                        doneLessons = section.doneLessons.toLong(),
                        difficulty = section.difficulty,
                        prerequisites = section.prerequisites.joinToString(","),
                        learningOutcomes = section.learningOutcomes.joinToString("|")
                    )
                }
            }
            Napier.d("Sections cached")
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
    }

    fun loadCachedCourses(): ArrayList<Course?> {
        val courses = ArrayList<Course?>()
        try {
            database.transaction {
                // Long columns are narrowed with toInt. If any row fails to convert, map throws
                // before addAll, so the result is empty rather than partial.
                courses.addAll(
                    database.courseQueries.selectAllCourses().executeAsList().map { course ->
                        Course(
                            courseId = course.courseId,
                            courseThumbnailId = course.courseThumbnailId,
                            courseTitle = course.courseTitle,
                            courseDescription = course.courseDescription,
                            totalLessons = course.totalLessons.toInt(),
                            doneLessons = course.doneLessons.toInt(),
                            beginnerLessons = course.beginnerLessons.toInt(),
                            intermediateLessons = course.intermediateLessons.toInt(),
                            advancedLessons = course.advancedLessons.toInt(),
                            canUserEdit = course.canUserEdit.toInt(),
                            updatedOn = course.updatedOnToString.toLong()
                        )
                    }
                )
            }
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
        // Never null. The list is empty on error or when nothing is cached.
        return courses
    }
}
