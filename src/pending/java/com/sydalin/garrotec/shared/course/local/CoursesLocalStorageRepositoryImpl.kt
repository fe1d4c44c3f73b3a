package com.sydalin.garrotec.shared.course.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import io.github.aakira.napier.Napier

class CoursesLocalStorageRepositoryImpl(val database: GarrotecDb) {
    /**
     * Both tables are created on construction, so the queries below work even on a database that
     * has never held course data.
     */
    init {
        database.courseQueries.createTableIfNotExists()
        database.sectionQueries.createTableIfNotExists()
    }

    companion object {
        private var instance: CoursesLocalStorageRepositoryImpl? = null
        /**
         * Built lazily on first call, using the database from the shared DatabaseManagerImpl
         * instance.
         */
        fun getInstance(): CoursesLocalStorageRepositoryImpl {
            if(instance==null){
                instance = CoursesLocalStorageRepositoryImpl(DatabaseManagerImpl.getInstance().getDatabase())
            }
            return instance!!
        }
    }

    fun cacheCourses(courses: List<Course>) {
        try{
            // All inserts run in one transaction, so a failure rolls back the whole batch. The
            // error is only logged, never rethrown.
            database.transaction {
                courses.forEach {
                    // Courses without a course type are skipped, because the type name is what
                    // getCoursesByType and getCourseByIdAndType filter on.
                    val courseType=it.getCourseType()?:return@forEach
                    database.courseQueries.insertCourse(
                        it.getId(),
                        courseType.name,
                        it.getSectionId().toString(),
                        it.getArtists(),
                        it.getMaxAppVersion(),
                        it.getMinAppVersion(),
                        it.getModules()?.joinToString(separator = ","),
                        it.getNumAudioLessons(),
                        it.getTitle(),
                        it.getDescription(),
                        it.getThumbnailUrl(),
                        it.getObjectives()?.joinToString(separator = ","),
                        it.getCourseTeaserVideoUrl(),
                        it.getGooglePlayProduct(),
                        it.getAppleProduct(),
                        it.getGarrotecPremiumDays()?.toLong(),
                        it.getDiscountPercentage()?.toLong(),
                        if(it.getUserOwned()==true) 1L else 0L
                    )
                }
            }
            Napier.i("Courses cached")
        }catch (e: Exception){
            Napier.f(e.message.toString())
        }
    }


    fun cacheSections(sections: List<Section>) {
        try{
            database.transaction {
                sections.forEach {
                    database.sectionQueries.insertSection(
                        it.getId(),
                        it.getName(),
                        it.getOrder().toLong(),
                        it.getGenreId()
                    )
                }
            }
            Napier.i("Sections cached")
        }catch (e: Exception){
            Napier.f(e.message.toString())
        }

    }

    fun clearCache() {
        database.transaction {
            // Clear all cached course data
            database.courseQueries.clearTable()
            // The usage records for both course endpoints are reset together with the course
            // table.
            ApiUsageRepositoryImpl.getInstance().resetApiUsage("/get-practice-courses")
            ApiUsageRepositoryImpl.getInstance().resetApiUsage("/get-self-paced-courses")
            database.sectionQueries.clearTable()
        }
    }


    fun getSections(): List<Section>   {
        val sections= mutableListOf<Section>()

        try{
            // On failure, the sections added before the error are still returned, so the list may
            // be empty or partial.
            database.transaction {
                database.sectionQueries.selectSection().executeAsList().forEach {
                    sections.add(
                        Section(
                            it.section_id,
                            it.name.toString(),
                            it.orderNo?.toInt()?:0,
                            it.genreId
                        )
                    )
                }
            }
        }catch (e: Exception){
            Napier.f(e.message.toString())

        }

        return sections
    }

    fun getCoursesByType(courseType: Course.CourseType): List<Course> {
        return  database.transactionWithResult {
             // Unlike the other readers, errors here are not caught and reach the caller.
             database.courseQueries.getCourseByType(
             courseType.name
            ).executeAsList().map {
                Course(it.uid).apply {
                    // valueOf throws if the stored name matches no CourseType. Rows written by
                    // cacheCourses always hold a CourseType name.
                    setCourseType(
                        Course.CourseType.valueOf(
                            it.course_type
                        )
                    )
                    setSectionId(it.section_id)
                    setArtists(it.artists)
                    // Null numeric columns read back as 0. A null user_owned reads back as not
                    // owned.
                    setMinAppVersion(it.min_app_version?.toInt() ?:0)
                    setMaxAppVersion(it.max_app_version?.toInt() ?:0)
                    // Lists are stored comma-joined, so ["a","b"] becomes "a,b". An element that
                    // itself contains a comma comes back as several elements. Each piece is
                    // trimmed.
                    setModules(it.modules?.split(",")?.map { it.trim() }?.toTypedArray())
                    setNumAudioLessons(it.num_audio_lessons?.toInt()?:0)
                    setTitle(it.title.toString())
                    setDescription(it.description)
                    setThumbnailUrl(it.thumbnail_url)
                    setObjectives(it.objectives?.split(",")?.map { it.trim() }?.toCollection(
                        arrayListOf()))
                    setCourseTeaserVideoUrl(it.course_teaser_video_url)
                    setGooglePlayProduct(it.google_play_product)
                    setAppleProduct(it.apple_product)
                    setGarrotecPremiumDays(it.garrotec_premium_days?.toInt()?:0)
                    setDiscountPercentage(it.discount_percentage?.toInt()?:0)
                    // Ownership is stored as 1L or 0L. Only 1 counts as owned.
                    setUserOwned(it.user_owned?.toInt() ==1)
                }
            }
        }
    }

    fun getArtists(courseId: String): String? {
        var artists: String? = null

        try {
            artists = database.courseQueries.getArtistById(
                courseId
            ).executeAsOneOrNull()?.artists
        }catch (e: Exception){
            Napier.f(e.message.toString())
        }

        // Null when no row matches or the query fails.
        return artists
    }

    fun updateUserOwnedStatus(courseId: String, isUserOwned: Boolean) {
        database.transaction {
            database.courseQueries.updateUserOwnedStatus(
                if (isUserOwned) 1L else 0L,
                courseId
            )
        }
    }

    fun getCourseByIdAndType(courseId: String, courseType: Course.CourseType): Course? {
        var course: Course? = null
        try{
            database.transaction {
                val courses =
                    database.courseQueries.getCourseByIdAndType(courseId,courseType.name).executeAsList()
                // If several rows match, only the first is used.
                if (courses.isNotEmpty()) {
                    course = Course(courses[0].uid).apply {
                        setCourseType(
                            Course.CourseType.valueOf(courses[0].course_type)
                        )
                        setSectionId(courses[0].section_id)
                        setArtists(courses[0].artists)
                        setMinAppVersion(courses[0].min_app_version?.toInt() ?:0)
                        setMaxAppVersion(courses[0].max_app_version?.toInt() ?:0)
                        setModules(courses[0].modules?.split(",")?.map { it.trim() }?.toTypedArray())
                        setNumAudioLessons(courses[0].num_audio_lessons?.toInt()?:0)
                        setTitle(courses[0].title.toString())
                        setDescription(courses[0].description)
                        setThumbnailUrl(courses[0].thumbnail_url)
                        setObjectives(courses[0].objectives?.split(",")?.map { it.trim() }?.toCollection(
                            arrayListOf()))
                        setCourseTeaserVideoUrl(courses[0].course_teaser_video_url)
                        setGooglePlayProduct(courses[0].google_play_product)
                        setAppleProduct(courses[0].apple_product)
                        setGarrotecPremiumDays(courses[0].garrotec_premium_days?.toInt()?:0)
                        setDiscountPercentage(courses[0].discount_percentage?.toInt()?:0)
                        setUserOwned(courses[0].user_owned?.toInt() ==1)
                    }
                }
            }
        }catch (e: Exception){
            Napier.f(e.message.toString(), null,"Alex")
        }
        return course
    }
}
