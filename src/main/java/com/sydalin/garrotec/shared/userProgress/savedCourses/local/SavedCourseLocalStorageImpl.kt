/*
 * Keeps saved courses in a local SQL table and rebuilds Course objects from its rows. One shared
 * instance is made on first use from the database manager's connection. Building it runs the
 * table-creation query before any read or write on that instance. Reads, inserts, clears and
 * deletes each run inside a database transaction.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.savedCourses.data.SavedCourse
import com.sydalin.garrotec.shared.utils.DatabaseManager
import io.github.aakira.napier.Napier

class SavedCourseLocalStorageImpl(private val database: GarrotecDb) {

    init {
        database.savedCoursesQueries.createTableIfNotExists()
    }

    fun getDatabase() = database

    fun getSavedCourses() : List<Course>{
        // Reads every row in one transaction and maps each row to a Course, so an empty table
        // gives an empty list.
        return database.transactionWithResult {
            database.savedCoursesQueries.getSavedCourses()
                .executeAsList().map { course ->
                    Course(course.uid).apply {
                        // valueOf throws if the stored text is not exactly a CourseType constant
                        // name, which aborts the whole read.
                        courseType = com.sydalin.garrotec.shared.course.data.Course.CourseType.valueOf(course.course_type)
                        sectionId = course.section_id
                        artists = course.artists
                        // Null numeric columns fall back to 0 here and in the other numeric fields
                        // below.
                        minAppVersion = course.min_app_version?.toInt() ?: 0
                        maxAppVersion = course.max_app_version?.toInt() ?: 0
                        // Comma-separated columns are split and trimmed
                        modules = course.modules?.split(",")?.map { it.trim() }?.toTypedArray()
                        numAudioLessons = course.num_audio_lessons?.toInt() ?: 0
                        title = course.title.toString()
                        description = course.description
                        thumbnailUrl = course.thumbnail_url
                        // Objectives become a mutable list while modules become an array; a null
                        // column leaves the field null.
                        objectives = course.objectives?.split(",")?.map { it.trim() }?.toMutableList()
                        courseTeaserVideoUrl = course.course_teaser_video_url
                        googlePlayProduct = course.google_play_product
                        appleProduct = course.apple_product
                        garrotecPremiumDays = course.garrotec_premium_days?.toInt() ?: 0
                        discountPercentage = course.discount_percentage?.toInt() ?: 0
                        // Only a stored value of exactly 1 marks the course as owned; null or any
                        // other number gives false.
                        userOwned = course.user_owned != null && course.user_owned!!.toInt() == 1
                    }
                }
        }
    }
    fun cacheSavedCourses(savedCourses: List<SavedCourse>) {
        try {
            // Each SavedCourse is inserted with just its id, title and thumbnail URL, and an
            // exception inside the transaction rolls back the whole batch.
            database.transaction {
                savedCourses.forEach { course ->
                    database.savedCoursesQueries.insertSavedCourse(course.courseId.toString(),course.title.toString(),course.thumbnailUrl.toString())
                }
            }
            Napier.i("Completed Courses cached")
        } catch (e: Exception) {
            // The failure is only logged and not rethrown, so callers see no difference from
            // success.
            Napier.e(e.message.toString())
        }
    }
    fun clearSavedCourses(){
        database.transaction {
            database.savedCoursesQueries.clearTable()
        }
    }
    fun deleteSavedCourse(courseId: String){
        database.transaction {
            database.savedCoursesQueries.deleteSavedCourse(courseId)
        }
    }

    companion object {
        private var instance: SavedCourseLocalStorageImpl? = null

        /**
         * Creates the instance on the first call and returns that same instance on later calls.
         */
        fun getInstance(): SavedCourseLocalStorageImpl {
            if (instance == null) {
                instance = SavedCourseLocalStorageImpl(DatabaseManager.getInstance().getDb())
            }
            return instance as SavedCourseLocalStorageImpl
        }
    }
}
