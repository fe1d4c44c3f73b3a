/*
 * Holds four unrelated bodies in one callable class, picked by variant, with up to four captured
 * values cast back to their real types on every call. Variant 0 ignores its argument, reads one
 * course row and returns the rebuilt Course through a Ref.ObjectRef. Variants 1 and the default
 * expect a LazyListScope and add items to it. Variant 2 expects an Int index. The argument's type
 * and the captured values must match the variant, or a cast throws ClassCastException.
 */
package app.course.persistence

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import callbacks.GenderSelectedCallback
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.course.ui.courseRow.BrowseCourseRowItem
import com.sydalin.garrotec.shared.course.ui.courseRow.BrowseCourseRowKey
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.songs.ui.SeeAllSongsItem
import com.sydalin.garrotec.ui.features.songs.ui.SeeAllSongsKey
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import kotlin.jvm.internal.Ref
import timber.log.Timber

// Shared lambda body: variant 0 loads a course in a transaction, 1 fills a course LazyRow,
// 2 handles a gender selection, any other variant fills the song LazyColumn.
class CourseUiLambda(
    val capturedParam0: Any?,
    val capturedParam1: Any?,
    val capturedParam2: Any?,
    val capturedParam3: Any?,
    val variant: Int,
) : Function1<Any?, Unit> {
    /**
     * Suppression covers the unchecked generic casts of the captured values, such as
     * ObjectRef<Course>, MutableState<String?> and the function types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (variant) {
            0 -> {
                val repository = capturedParam0 as CoursesLocalStorageRepositoryImpl
                val courseId = capturedParam1 as String
                val courseType = capturedParam2 as Course.CourseType
                // The result is written into a shared ObjectRef so the caller can read it after
                // invoke returns; element is left untouched when no row matches.
                val result = capturedParam3 as Ref.ObjectRef<Course>
                // The type is matched by its enum name, which is the same form
                // CourseInsertTransaction writes.
                val rows = repository.database.courseQueries
                    .getCourseByIdAndType(courseId, courseType.name)
                    .executeAsList()
                if (rows.isNotEmpty()) {
                    // Only the first matching row is used; any further rows are ignored.
                    val sqlCourse = rows[0]
                    result.element = Course(
                        id = sqlCourse.uid,
                    ).apply {
                        // valueOf throws IllegalArgumentException if the stored name is not a
                        // current CourseType constant.
                        this.courseType = Course.CourseType.valueOf(sqlCourse.course_type)
                        sectionId = sqlCourse.section_id
                        artists = sqlCourse.artists
                        // Null numeric columns become 0 here; for example, a null max_app_version
                        // gives maxAppVersion 0.
                        minAppVersion = sqlCourse.min_app_version?.toInt() ?: 0
                        maxAppVersion = sqlCourse.max_app_version?.toInt() ?: 0
                        // Reverses the comma join done on insert: "a, b" becomes ["a","b"].
                        // Modules become an array, and objectives become an ArrayList.
                        modules = sqlCourse.modules?.split(",")?.map { it.trim() }?.toTypedArray()
                        numAudioLessons = sqlCourse.num_audio_lessons?.toInt() ?: 0
                        title = sqlCourse.title.toString()
                        description = sqlCourse.description
                        thumbnailUrl = sqlCourse.thumbnail_url
                        objectives = sqlCourse.objectives?.split(",")?.map { it.trim() }?.toCollection(ArrayList())
                        courseTeaserVideoUrl = sqlCourse.course_teaser_video_url
                        googlePlayProduct = sqlCourse.google_play_product
                        appleProduct = sqlCourse.apple_product
                        // A null premium-days or discount column reads back as 0, not null,
                        // although the insert keeps these values nullable.
                        garrotecPremiumDays = sqlCourse.garrotec_premium_days?.toInt() ?: 0
                        discountPercentage = sqlCourse.discount_percentage?.toInt() ?: 0
                        // Only a stored 1 counts as owned; null or any other number gives false.
                        userOwned = sqlCourse.user_owned?.toInt() == 1
                    }
                }
            }
            1 -> {
                val scope = it as LazyListScope
                val courses = capturedParam0 as ArrayList<*>
                val courseTileSize = capturedParam1 as CourseTileDefaults.Shape
                val modifier = capturedParam2 as Modifier
                val onCourseClick = capturedParam3 as (Course) -> Unit
                // key = null leaves items keyed by position. The same courses list feeds both the
                // content-type and item callbacks, which receive indexes 0 until courses.size.
                scope.items(
                    count = courses.size,
                    key = null,
                    contentType = BrowseCourseRowKey(courses),
                    itemContent = BrowseCourseRowItem(courses, courseTileSize, modifier, onCourseClick),
                )
            }
            2 -> {
                // genderValues and genderLabels are parallel lists, so index must be valid in
                // both.
                val index = it as Int
                val genderValues = capturedParam0 as List<*>
                val genderLabels = capturedParam1 as List<*>
                val onGenderSelected = capturedParam2 as GenderSelectedCallback
                val selectedLabel = capturedParam3 as MutableState<String?>
                Timber.d("GENDER :=> getSelectedItem: %s", genderValues[index])
                // The label is set before the value is checked, so picking the entry whose value
                // is "invalid" still shows its label but skips the callback.
                selectedLabel.value = genderLabels[index] as String?
                val selected = genderValues[index] as String?
                if (selected != "invalid") {
                    // The callback receives the value, not the label, and gets null if that value
                    // entry is null.
                    onGenderSelected.invoke(selected)
                }
            }
            else -> {
                val scope = it as LazyListScope
                val allSongs: State<*> = capturedParam0 as MutableState<*>
                val bottomSheetHandler = capturedParam1 as BottomSheetHandlerImpl
                val seeAllSongsInSectionViewModel = capturedParam2 as SeeAllSongsInSectionViewModel
                val onPremiumClick = capturedParam3 as () -> Unit
                // The song list is taken from the state's value at the moment this builder runs,
                // and the item count follows that snapshot.
                val songs = allSongs.value as List<*>
                scope.items(
                    count = songs.size,
                    key = null,
                    contentType = SeeAllSongsKey(songs),
                    itemContent = SeeAllSongsItem(songs, bottomSheetHandler, seeAllSongsInSectionViewModel, onPremiumClick),
                )
            }
        }
    }
}
