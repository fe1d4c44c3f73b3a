package com.sydalin.garrotec.shared.userProgress.savedCourses.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.savedCourses.data.SavedCourse
import com.sydalin.garrotec.shared.utils.DatabaseManager
import io.github.aakira.napier.Napier

class SavedCourseLocalStorageImpl(private val database: GarrotecDb) {

    /**
     * Runs on construction, so every query below can assume the table exists.
     */
    init {
        database.savedCoursesQueries.createTableIfNotExists()
    }

    fun getDatabase() = database

    fun getSavedCourses() : List<Course>{
        return database.transactionWithResult {
            database.savedCoursesQueries.getSavedCourses()
                .executeAsList().map { course ->
                    Course(course.uid).apply {
                        // valueOf throws if the stored course_type names no CourseType constant,
                        // which aborts the whole read.
                        setCourseType(com.sydalin.garrotec.shared.course.data.Course.CourseType.valueOf(course.course_type))
                        setSectionId(course.section_id)
                        setArtists(course.artists)
                        // Null numeric columns fall back to 0, here and for the counts and prices
                        // below.
                        setMinAppVersion(course.min_app_version?.toInt() ?: 0)
                        setMaxAppVersion(course.max_app_version?.toInt() ?: 0)
                        // Comma-separated columns are split and trimmed
                        setModules(course.modules?.split(",")?.map { it.trim() }?.toTypedArray())
                        setNumAudioLessons(course.num_audio_lessons?.toInt() ?: 0)
                        setTitle(course.title.toString())
                        setDescription(course.description)
                        setThumbnailUrl(course.thumbnail_url)
                        setObjectives(course.objectives?.split(",")?.map { it.trim() }?.toMutableList())
                        setCourseTeaserVideoUrl(course.course_teaser_video_url)
                        setGooglePlayProduct(course.google_play_product)
                        setAppleProduct(course.apple_product)
                        setGarrotecPremiumDays(course.garrotec_premium_days?.toInt() ?: 0)
                        setDiscountPercentage(course.discount_percentage?.toInt() ?: 0)
                        // Owned only when the column holds exactly 1; null or any other value
                        // means not owned.
                        setUserOwned(course.user_owned != null && course.user_owned!!.toInt() == 1)
                    }
                }
        }
    }
    fun cacheSavedCourses(savedCourses: List<SavedCourse>) {
        try {
            // All inserts share one transaction, so an exception rolls back the whole batch and is
            // only logged.
            database.transaction {
                savedCourses.forEach { course ->
                    database.savedCoursesQueries.insertSavedCourse(course.courseId.toString(),course.title.toString(),course.thumbnailUrl.toString())
                }
            }
            Napier.i("Completed Courses cached")
        } catch (e: Exception) {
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
         * The first call builds the instance from DatabaseManager's database; later calls reuse
         * it.
         */
        fun getInstance(): SavedCourseLocalStorageImpl {
            if (instance == null) {
                instance = SavedCourseLocalStorageImpl(DatabaseManager.getInstance().getDb())
            }
            return instance as SavedCourseLocalStorageImpl
        }
    }
}
