/*
 * Keeps a local SQL cache of courses and sections and rebuilds Course and Section objects from its
 * rows. The shared instance comes from getInstance, built on the database that DatabaseManagerImpl
 * holds; building it creates both tables. Course lists such as modules and objectives are stored
 * as comma-joined strings and split again on read, so an item that itself contains a comma reads
 * back as two items. The cache, getSections, getArtists and getCourseByIdAndType methods catch
 * exceptions, log them and return normally, giving an empty list or null. The other methods let
 * exceptions reach the caller.
 */
package com.sydalin.garrotec.shared.course.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import io.github.aakira.napier.Napier

class CoursesLocalStorageRepositoryImpl(val database: GarrotecDb) {
    /**
     * Tables are created on construction so that every later query in this class finds them.
     */
    init {
        database.courseQueries.createTableIfNotExists()
        database.sectionQueries.createTableIfNotExists()
    }

    companion object {
        private var instance: CoursesLocalStorageRepositoryImpl? = null
        /**
         * The first call builds the instance from DatabaseManagerImpl's database, and later calls
         * return that same object.
         */
        fun getInstance(): CoursesLocalStorageRepositoryImpl {
            if(instance==null){
                instance = CoursesLocalStorageRepositoryImpl(DatabaseManagerImpl.getInstance().database)
            }
            return instance!!
        }
    }

    fun cacheCourses(courses: List<Course>) {
        try{
            // All inserts run in one transaction, and an exception ends it before commit; the
            // catch below only logs, so the caller gets no signal that nothing was stored.
            database.transaction {
                courses.forEach {
                    // A course without a type is skipped, because the type column holds the enum
                    // name and the read paths turn it back with valueOf.
                    val courseType=it.courseType?:return@forEach
                    // Arguments are positional and must follow the insert statement's parameter
                    // order. Lists are joined with "," (modules ["a","b"] becomes "a,b"), and
                    // userOwned that is null or false is stored as 0.
                    database.courseQueries.insertCourse(
                        it.id,
                        courseType.name,
                        it.sectionId.toString(),
                        it.artists,
                        it.maxAppVersion.toLong(),
                        it.minAppVersion.toLong(),
                        it.modules?.joinToString(separator = ","),
                        it.numAudioLessons.toLong(),
                        it.title,
                        it.description,
                        it.thumbnailUrl,
                        it.objectives?.joinToString(separator = ","),
                        it.courseTeaserVideoUrl,
                        it.googlePlayProduct,
                        it.appleProduct,
                        it.garrotecPremiumDays?.toLong(),
                        it.discountPercentage?.toLong(),
                        if(it.userOwned==true) 1L else 0L
                    )
                }
            }
            Napier.i("Courses cached")
        }catch (e: Exception){
            Napier.e(e.message.toString())
        }
    }


    fun cacheSections(sections: List<Section>) {
        try{
            database.transaction {
                sections.forEach {
                    database.sectionQueries.insertSection(
                        it.id,
                        it.name,
                        it.orderNo.toLong(),
                        it.genreId
                    )
                }
            }
            Napier.i("Sections cached")
        }catch (e: Exception){
            Napier.e(e.message.toString())
        }

    }

    /**
     * Nothing is caught here. Course rows, the usage records of the two course-list endpoints and
     * section rows are cleared inside one transaction block.
     */
    fun clearCache() {
        database.transaction {
            // Clear all cached course data
            database.courseQueries.clearTable()
            ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries.clearApiUsage("/get-practice-courses")
            ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries.clearApiUsage("/get-self-paced-courses")
            database.sectionQueries.clearTable()
        }
    }


    fun getSections(): List<Section>   {
        val sections= mutableListOf<Section>()

        try{
            database.transaction {
                // A null orderNo becomes 0, and a null name becomes the text "null" through
                // toString. Arguments follow the Section constructor order: order, id, name,
                // genre.
                database.sectionQueries.selectSection().executeAsList().forEach {
                    sections.add(
                        Section(
                            it.orderNo?.toInt()?:0,
                            it.section_id,
                            it.name.toString(),
                            it.genreId
                        )
                    )
                }
            }
        }catch (e: Exception){
            Napier.e(e.message.toString())

        }

        // After a failure this holds only the rows added before the exception, which may be none.
        return sections
    }

    fun getCoursesByType(courseType: Course.CourseType): List<Course> {
        // Not caught: a query failure, or a stored type name that matches no enum constant, makes
        // valueOf throw to the caller.
        return  database.transactionWithResult {
             database.courseQueries.getCourseByType(
             courseType.name
            ).executeAsList().map {
                Course(it.uid).apply {
                    this.courseType = Course.CourseType.valueOf(it.course_type)
                    sectionId = it.section_id
                    artists = it.artists
                    minAppVersion = it.min_app_version?.toInt() ?:0
                    maxAppVersion = it.max_app_version?.toInt() ?:0
                    // An empty string gives an empty array and null stays null; "a, b" splits and
                    // trims to ["a","b"].
                    modules = (if (it.modules == "") emptyList<String>() else it.modules?.split(",")?.map { it.trim() })?.toTypedArray()
                    numAudioLessons = it.num_audio_lessons?.toInt()?:0
                    title = it.title.toString()
                    description = it.description
                    thumbnailUrl = it.thumbnail_url
                    // Objectives are decoded the same way as modules but into an ArrayList.
                    objectives = (if (it.objectives == "") emptyList<String>() else it.objectives?.split(",")?.map { it.trim() })?.toCollection(
                        arrayListOf())
                    courseTeaserVideoUrl = it.course_teaser_video_url
                    googlePlayProduct = it.google_play_product
                    appleProduct = it.apple_product
                    garrotecPremiumDays = it.garrotec_premium_days?.toInt()?:0
                    discountPercentage = it.discount_percentage?.toInt()?:0
                    // Only a stored value of exactly 1 counts as owned, so 0 or null both give
                    // false.
                    userOwned = it.user_owned?.toInt() ==1
                }
            }
        }
    }

    /**
     * Returns null when no row matches or when the query fails.
     */
    fun getArtists(courseId: String): String? {
        var artists: String? = null

        try {
            artists = database.courseQueries.getArtistById(
                courseId
            ).executeAsOneOrNull()?.artists
        }catch (e: Exception){
            Napier.e(e.message.toString())
        }

        return artists
    }

    /**
     * The cached title of a course, or null when it is not cached.
     */
    fun getCourseTitle(courseId: String): String? =
        database.courseQueries.getCourseById(courseId).executeAsList().firstOrNull()?.title

    /**
     * Stores 1 for owned and 0 otherwise, matching the encoding that cacheCourses writes and the
     * read paths expect. Exceptions are not caught.
     */
    fun updateUserOwnedStatus(courseId: String, isUserOwned: Boolean) {
        database.transaction {
            database.courseQueries.updateUserOwnedStatus(
                if (isUserOwned) 1L else 0L,
                courseId
            )
        }
    }

    /**
     * Returns null when no row matches the id and type, or when reading fails. Only the first
     * matching row is used.
     */
    fun getCourseByIdAndType(courseId: String, courseType: Course.CourseType): Course? {
        var course: Course? = null
        try{
            database.transaction {
                val courses =
                    database.courseQueries.getCourseByIdAndType(courseId,courseType.name).executeAsList()
                // The course fields are decoded the same way as in getCoursesByType, so a change
                // to the stored format must be made in both places.
                if (courses.isNotEmpty()) {
                    course = Course(courses[0].uid).apply {
                        this.courseType = Course.CourseType.valueOf(courses[0].course_type)
                        sectionId = courses[0].section_id
                        artists = courses[0].artists
                        minAppVersion = courses[0].min_app_version?.toInt() ?:0
                        maxAppVersion = courses[0].max_app_version?.toInt() ?:0
                        modules = (if (courses[0].modules == "") emptyList<String>() else courses[0].modules?.split(",")?.map { it.trim() })?.toTypedArray()
                        numAudioLessons = courses[0].num_audio_lessons?.toInt()?:0
                        title = courses[0].title.toString()
                        description = courses[0].description
                        thumbnailUrl = courses[0].thumbnail_url
                        objectives = (if (courses[0].objectives == "") emptyList<String>() else courses[0].objectives?.split(",")?.map { it.trim() })?.toCollection(
                            arrayListOf())
                        courseTeaserVideoUrl = courses[0].course_teaser_video_url
                        googlePlayProduct = courses[0].google_play_product
                        appleProduct = courses[0].apple_product
                        garrotecPremiumDays = courses[0].garrotec_premium_days?.toInt()?:0
                        discountPercentage = courses[0].discount_percentage?.toInt()?:0
                        userOwned = courses[0].user_owned?.toInt() ==1
                    }
                }
            }
        }catch (e: Exception){
            // An unknown stored type name lands here through valueOf and is logged with a fixed
            // tag, leaving the result null.
            Napier.e(e.message.toString(), null,"Alex")
        }
        return course
    }
}
