/*
 * Keeps a local SQL cache of courses, sections and API-usage timestamps on top of a GarrotecDb.
 * Construction creates the three tables if they are absent, so every later call can assume they
 * exist. Writers run each batch inside a transaction, and the course readers rebuild Course
 * objects by reversing the column pairing that cacheCourses writes, so both sides must change
 * together. Most readers and cachers log and swallow failures and return a default.
 * getCoursesByType, clearCache, setLastUsed, getUserOwnedCourseTitles and updateUserOwnedStatus
 * let exceptions reach the caller.
 */
package com.sydalin.garrotec.shared.course.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.utils.DatabaseManager
import io.github.aakira.napier.Napier
import kotlinx.datetime.Clock

class LocalStorageImpl(private val database: GarrotecDb) {
    /**
     * Runs on every construction; the create statements are the if-not-exists kind, so building a
     * second instance over the same database leaves existing rows alone.
     */
    init {
        database.courseQueries.createTableIfNotExists()
        database.sectionQueries.createTableIfNotExists()
        database.apiUsageQueries.createTableIfNotExists()
    }
    companion object {
        private var instance: LocalStorageImpl? = null

        /**
         * Builds the shared instance from DatabaseManager's database on the first call and returns
         * that same object afterwards.
         */
        fun getInstance(): LocalStorageImpl {
            if (instance == null) {
                val dbManager = DatabaseManager.getInstance()
                instance = LocalStorageImpl(dbManager.getDb())
            }
            return instance as LocalStorageImpl
        }
    }
    /**
     * Writes every course in one transaction, so a failure on any row undoes the whole batch; the
     * exception is then only logged, and the caller gets no signal.
     */
    fun cacheCourses(courses: List<Course>) {
        try {
            database.transaction {
                courses.forEach { course ->
                    course.courseType?.let {
                            // Courses whose courseType is null are skipped. List fields are stored
                            // comma-joined, for example tags ["a","b"] become "a,b". userOwned is
                            // stored as 1 only when it is exactly true, so null counts as not
                            // owned.
                            database.courseQueries.insertCourse(
                                uid = course.id,
                                course_type = it.name,
                                section_id = course.language.toString(),
                                artists = course.author,
                                min_app_version = course.completedLessons.toLong(),
                                max_app_version = course.totalLessons.toLong(),
                                modules = course.tags?.joinToString(","),
                                num_audio_lessons = course.position.toLong(),
                                title = course.title,
                                description = course.category,
                                thumbnail_url = course.description,
                                objectives = course.prerequisites?.joinToString(","),
                                course_teaser_video_url = course.iconUrl,
                                google_play_product = course.coverUrl,
                                apple_product = course.videoUrl,
                                garrotec_premium_days = course.price?.toLong(),
                                discount_percentage = course.discount?.toLong(),
                                user_owned = if (course.userOwned == true) 1L else 0L,
                            )
                    }
                }
            }
            Napier.i("Courses cached")
        } catch (e: Exception) {
            Napier.e( e.message.toString())
        }

}

/**
 * Inserts all sections in one transaction; as with courses, a failure rolls back the batch and is
 * only logged.
 */
fun cacheSections(sections: List<Section>) {
    try {
        database.transaction {
            sections.forEach { section ->
                database.sectionQueries.insertSection(
                    section_id = section.id,
                    name = section.name,
                    orderNo = section.orderNo.toLong(),
                    genreId = section.genreId,
                )
            }
        }
        Napier.i("Sections cached")
    } catch (e: Exception) {
        Napier.e( e.message.toString())
    }
}

/**
 * Empties all three tables together, so the cache is never left with courses but no sections or
 * usage times; any error propagates.
 */
fun clearCache() {
    database.transaction {
        database.courseQueries.clearTable()
        database.apiUsageQueries.clearTable()
        database.sectionQueries.clearTable()
    }
}

/**
 * Returns the first matching row mapped back into a Course, or null when no row matches or any
 * step throws.
 */
fun getCourseByIdAndType(courseId: String, courseType: Course.CourseType): Course? {
    var course: Course? = null
    try {
        database.transaction {
            val coursesById = database.courseQueries.getCourseByIdAndType(courseId, courseType.name).executeAsList()
            // Only index 0 is used if the query yields several rows.
            if (coursesById.isNotEmpty())
            {
                val c = coursesById[0]
                course = Course(id = c.uid).apply{
                    // valueOf throws for a stored name that no longer matches an enum constant;
                    // the catch below then turns that into a null result.
                    this.courseType = Course.CourseType.valueOf( c.course_type)
                    this.language = c.section_id
                    this.author = c.artists
                    this.completedLessons = c.min_app_version?.toInt() ?: 0
                    this.totalLessons = c.max_app_version?.toInt() ?: 0
                    // An empty string gives an empty array and a null column gives null tags, so
                    // "a, b" reads back as ["a","b"] after trimming.
                    this.tags = (if (c.modules == "") emptyList<String>() else c.modules?.split(",")?.map { it.trim() })?.toTypedArray()

                    this.position = c.num_audio_lessons?.toInt() ?: 0
                    this.title = c.title.toString()
                    this.category = c.description
                    this.description = c.thumbnail_url

                    this.prerequisites = if (c.objectives == "") emptyList<String>() else c.objectives?.split(",")?.map { it.trim() }
                    this.iconUrl = c.course_teaser_video_url
                    this.coverUrl = c.google_play_product
                    this.videoUrl = c.apple_product

                    // Null numeric columns read back as 0, so a course cached with a null price or
                    // discount comes back with 0 rather than null.
                    this.price = c.garrotec_premium_days?.toInt() ?: 0
                    this.discount = c.discount_percentage?.toInt() ?: 0
                    this.userOwned = c.user_owned?.toInt() == 1 // true if 1, false otherwise
                }
            }
        }
    }catch (e: Exception)
    {
        Napier.e( e.message.toString(),tag = "Tester")
    }
    finally {
        // Returning from finally makes the method yield whatever course holds, even after an
        // exception.
        return course
    }

}

fun getCourseTypeById(id: String): Course.CourseType {
    // PRACTICE_COURSE is the result when the id has no row, the stored name is unknown, or the
    // query fails.
    var courseType: Course.CourseType = Course.CourseType.PRACTICE_COURSE
    try {
        database.transaction {
            val genre = database.courseQueries.getCourseTypeById(id)
                .executeAsOneOrNull()
            genre?.let {
                courseType = Course.CourseType.valueOf(it)
            }
        }
    }catch (e: Exception) {
        Napier.e( e.message.toString())
    }
    finally {
        return courseType
    }
}

/**
 * Maps every row of the given type with the same column pairing as getCourseByIdAndType, but
 * nothing is caught here, so one bad course_type name fails the whole call.
 */
fun getCoursesByType(courseType: Course.CourseType): List<Course>  {
    return database.transactionWithResult {
        val courses = database.courseQueries.getCourseByType(courseType.name).executeAsList()
        val courseList = mutableListOf<Course>()
        courses.forEach { c ->
            val course = Course(id = c.uid).apply {
                this.courseType = Course.CourseType.valueOf( c.course_type)
                this.language = c.section_id
                this.author = c.artists
                this.completedLessons = c.min_app_version?.toInt() ?: 0
                this.totalLessons = c.max_app_version?.toInt() ?: 0
                this.tags = (if (c.modules == "") emptyList<String>() else c.modules?.split(",")?.map { it.trim() })?.toTypedArray()

                this.position = c.num_audio_lessons?.toInt() ?: 0
                this.title = c.title.toString()
                this.category = c.description
                this.description = c.thumbnail_url

                this.prerequisites = if (c.objectives == "") emptyList<String>() else c.objectives?.split(",")?.map { it.trim() }
                this.iconUrl = c.course_teaser_video_url
                this.coverUrl = c.google_play_product
                this.videoUrl = c.apple_product

                this.price = c.garrotec_premium_days?.toInt() ?: 0
                this.discount = c.discount_percentage?.toInt() ?: 0
                this.userOwned = c.user_owned?.toInt() == 1 // true if 1, false otherwise
            }
            courseList.add(course)
        }
        courseList
    }
}

fun getDatabase(): GarrotecDb {
    return database
}

/**
 * Returns the stored timestamp text for apiName, or null when there is none or the query fails.
 */
fun getLastUsed(apiName: String): String? {
    var lastUsed: String? = null
    try {
        database.transaction {
            lastUsed = database.apiUsageQueries.getLastUsed(apiName)
                .executeAsOneOrNull()
        }
        Napier.i("Last used: $lastUsed")
    } catch (e: Exception) {
        Napier.e( e.message.toString())
    }
    finally {
        return lastUsed
    }
}

/**
 * Failures are logged and yield the sections gathered so far, often an empty list; a null orderNo
 * becomes 0 and a null name becomes the text "null".
 */
fun getSections(): List<Section> {
    val sections = mutableListOf<Section>()
    try{
        database.transaction {
            val sectionefs = database.sectionQueries.selectSection().executeAsList()
            sectionefs.forEach { section ->
                sections.add(Section(section.orderNo?.toInt() ?: 0, section.section_id, section.name.toString(), section.genreId))
            }
        }
    }catch (e: Exception) {
        Napier.e( e.message.toString())
    }
    finally {
        return sections
    }
}

fun getUserOwnedCourseTitles(): List<String>{
    // Loads every course and filters in memory for user_owned equal to 1; null titles come back as
    // empty strings.
    val courses = database.courseQueries.selectCourse().executeAsList().filter { it.user_owned == 1L }
    val ownedCourseList = mutableListOf<String>()
    for(course in courses){
        ownedCourseList.add(course.title.orEmpty())
    }
    return ownedCourseList
}

fun setLastUsed(apiName: String) {
    database.transaction {
        val instant = Clock.System.now()
        // Instant.toString() gives an ISO-8601 UTC text, which getLastUsed later returns
        // unchanged.
        val currentTime = instant.toString()
        database.apiUsageQueries.insertApiUsage(apiName, currentTime)
    }
}

/**
 * Changes only the ownership flag of the course with uid mCourseId and leaves its other cached
 * columns as they are.
 */
fun updateUserOwnedStatus(mCourseId: String, isOwned: Boolean) {
    database.transaction {
        // This writes the same user_owned column that cacheCourses fills from userOwned.
        database.courseQueries.updateUserOwnedStatus(
            user_owned = if (isOwned) 1L else 0L,
            uid = mCourseId
        )
    }
}

}
