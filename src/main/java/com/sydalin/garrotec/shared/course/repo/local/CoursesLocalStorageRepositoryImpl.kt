/*
 * Caches courses and sections in the app's SQLDelight database and reads them back, converting
 * between domain objects and table rows. One shared instance is built over DatabaseManagerImpl's
 * database, and its init creates both tables so the cache and load methods can be used right after
 * construction. Each cache and load method runs inside one transaction and logs failures through
 * Napier instead of throwing, so callers see only an empty or short result. clearAllTables also
 * wipes the last-use records for the two course endpoints, reached through ApiUsageRepositoryImpl.
 */
package com.sydalin.garrotec.shared.course.repo.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import io.github.aakira.napier.Napier

class CoursesLocalStorageRepositoryImpl(val database: GarrotecDb) {
    companion object {
        private var instance: CoursesLocalStorageRepositoryImpl? = null

        /**
         * Builds the instance on the first call and returns that same one on later calls; the cast
         * cannot fail because instance has just been set.
         */
        fun getInstance(): CoursesLocalStorageRepositoryImpl {
            if (instance == null) {
                instance = CoursesLocalStorageRepositoryImpl(DatabaseManagerImpl.getInstance().database)
            }
            return instance as CoursesLocalStorageRepositoryImpl
        }
    }

    /**
     * Runs on construction so that every later query finds both tables present.
     */
    init {
        database.courseQueries.createTableIfNotExists()
        database.sectionQueries.createTableIfNotExists()
    }

    /**
     * All inserts share one transaction, so a failed insert aborts it and none of this batch is
     * written; the error is only logged. Null entries are skipped.
     */
    fun cacheCourses(listOf: List<Course?>) {
        try {
            database.transaction {
                for (course in listOf) {
                    if(course == null){
                        continue
                    }
                    // Courses without a type are skipped: loadCachedCourses reads by type. Lists are
                    // stored comma-joined and a null or false userOwned as 0.
                    val courseType = course.courseType ?: continue
                    database.courseQueries.insertCourse(
                        uid = course.id,
                        course_type = courseType.name,
                        section_id = course.sectionId.toString(),
                        artists = course.artists,
                        max_app_version = course.maxAppVersion.toLong(),
                        min_app_version = course.minAppVersion.toLong(),
                        modules = course.modules?.joinToString(","),
                        num_audio_lessons = course.numAudioLessons.toLong(),
                        title = course.title,
                        description = course.description,
                        thumbnail_url = course.thumbnailUrl,
                        objectives = course.objectives?.joinToString(","),
                        course_teaser_video_url = course.courseTeaserVideoUrl,
                        google_play_product = course.googlePlayProduct,
                        apple_product = course.appleProduct,
                        garrotec_premium_days = course.garrotecPremiumDays?.toLong(),
                        discount_percentage = course.discountPercentage?.toLong(),
                        user_owned = if (course.userOwned == true) 1L else 0L,
                    )
                }
            }
            // Logged only when the whole transaction finished without throwing.
            Napier.d("Courses cached")
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
    }

    /**
     * Same shape as cacheCourses: null sections are skipped, all inserts share one transaction,
     * and a failure is logged instead of thrown.
     */
    fun cacheSections(sections: List<Section?>) {
        try {
            database.transaction {
                for (section in sections) {
                    if(section == null){
                        continue
                    }
                    database.sectionQueries.insertSection(
                        section_id = section.id,
                        name = section.name,
                        orderNo = section.orderNo.toLong(),
                        genreId = section.genreId
                    )
                }
            }
            Napier.d("Sections cached")
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
    }

    /**
     * Returns only rows stored under courseType's name. addAll runs only after the whole mapping
     * has finished, so any failure, such as a stored type name that valueOf does not know, yields
     * an empty list rather than a partial one.
     */
    fun loadCachedCourses(courseType: Course.CourseType): ArrayList<Course> {
        val courses = ArrayList<Course>()
        try {
            database.transaction {
                courses.addAll(
                    database.courseQueries.getCourseByType(courseType.name).executeAsList().map { course ->
                        Course(course.uid).apply {
                            this.courseType = Course.CourseType.valueOf(course.course_type)
                            sectionId = course.section_id
                            artists = course.artists
                            minAppVersion = course.min_app_version?.toInt() ?: 0
                            maxAppVersion = course.max_app_version?.toInt() ?: 0
                            // Reverses the comma join from cacheCourses: a stored "a, b" becomes
                            // [a, b] after trimming, an empty column becomes an empty array, and
                            // null stays null.
                            modules = (if (course.modules == "") emptyList<String>() else course.modules?.split(",")?.map { it.trim() })?.toTypedArray()
                            numAudioLessons = course.num_audio_lessons?.toInt() ?: 0
                            title = course.title.toString()
                            description = course.description
                            thumbnailUrl = course.thumbnail_url
                            objectives = if (course.objectives == "") emptyList<String>() else course.objectives?.split(",")?.map { it.trim() }
                            courseTeaserVideoUrl = course.course_teaser_video_url
                            googlePlayProduct = course.google_play_product
                            appleProduct = course.apple_product
                            // Missing numbers read back as 0, so a course cached with no premium
                            // days or discount looks the same as one cached with 0.
                            garrotecPremiumDays = course.garrotec_premium_days?.toInt() ?: 0
                            discountPercentage = course.discount_percentage?.toInt() ?: 0
                            // Only a stored 1 gives true; 0 or null gives false.
                            userOwned = course.user_owned?.toInt() == 1
                        }
                    }
                )
            }
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
        return courses
    }

    /**
     * Errors are logged, and whatever was collected before them is returned.
     */
    fun loadCachedSections(): ArrayList<Section> {
        val sections = ArrayList<Section>()
        try {
            database.transaction {
                database.sectionQueries.selectSection().executeAsList().forEach {
                    // A null orderNo becomes 0.
                    sections.add(Section(it.orderNo?.toInt() ?: 0, it.section_id, "${it.name}", it.genreId))
                }
            }
        } catch (e: Exception) {
            Napier.e(e.message.toString())
        }
        return sections
    }

    /**
     * Empties the course and section tables and forgets when both course endpoints were last
     * used, so the next fetch asks for everything.
     */
    fun clearAllTables() {
        // Unlike the other methods, this one has no try block, so a failure here propagates to the
        // caller.
        database.transaction {
            database.courseQueries.clearTable()
            ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries.clearApiUsage("/get-practice-courses")
            ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries.clearApiUsage("/get-self-paced-courses")
            database.sectionQueries.clearTable()
        }
    }
}
