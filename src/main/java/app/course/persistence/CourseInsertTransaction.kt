/*
 * Writes a batch of courses or sections to the local database as the body of a SQLDelight
 * transaction without a return value. The element list is untyped, and the variant decides what
 * each element is cast to, so the caller must pair variant 0 with Course elements and any other
 * variant with Section elements. Each element becomes one insert statement on repository.database.
 */
package app.course.persistence

import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.squareup.sqldelight.TransactionWithoutReturn

// Transaction body: variant 0 stores courses, any other variant stores sections.
class CourseInsertTransaction(
    val list: List<*>,
    val repository: CoursesLocalStorageRepositoryImpl,
    val variant: Int,
) : Function1<TransactionWithoutReturn, Unit> {
    /**
     * The casts from List<*> to List<Course> or List<Section> are unchecked, so a wrong element
     * type only fails with ClassCastException when the loop reads that element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: TransactionWithoutReturn) {
        // The transaction handle it is not used; every statement goes through the repository's own
        // database query objects.
        when (variant) {
            // Columns are converted on the way in: the course type is stored by enum name,
            // sectionId as a string, Int counts widened to Long, and modules and objectives joined
            // with commas (for example ["a","b"] becomes "a,b", and null stays null). A null or
            // false userOwned gives 0L and true gives 1L. The read in CourseUiLambda splits on
            // commas and trims, so the round trip holds only for entries without commas or
            // surrounding spaces.
            0 -> for (course in list as List<Course>) {
                // Courses without a type are skipped.
                course.courseType?.let { courseType ->
                    repository.database.courseQueries.insertCourse(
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
                        user_owned = if ((course.userOwned ?: false) == true) 1L else 0L
                    )
                }
            }
            else -> for (section in list as List<Section>) {
                // Arguments are positional: id, name, order, genre id. order is widened to Long
                // for the column.
                repository.database.sectionQueries.insertSection(
                    section.id,
                    section.name,
                    section.orderNo.toLong(),
                    section.genreId
                )
            }
        }
    }
}
