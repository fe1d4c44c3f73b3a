/*
 * Hands a stored result and error to the matching repository callback when run, and the integer
 * mode chooses both the callback interface and the method to call. The callback, result and error
 * are kept as loosely typed fields, so each branch casts them back to the types that method
 * expects. A mode that does not match the actual callback type throws ClassCastException. Because
 * it is a Runnable, it can be posted to whichever thread or executor should deliver the result.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.BaseRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.internal.Tradition
import com.sydalin.garrotec.shared.course.data.Course

/**
 * Delivers a repository result and error to a callback; the mode tells which
 * callback type it is.
 */
class CallbackDeliveryRunnable(
    val callback: BaseRepository.BaseCallback,
    val result: Any?,
    val error: Exception?,
    val mode: Int,
) : Runnable {

    override fun run() {
        // Modes 0 to 16 each pick one callback type. Every other value, including negatives and 17
        // or more, falls through to the PSDs list callback.
        when (mode) {
            // result must be a non-null Int and error a UserDataException or null, or the casts
            // throw.
            0 -> (callback as UserDataRepository.TimeSpentCallback).onTimeSpentLoaded(result as Int, error as UserDataException?)
            1 -> {
                val timeCallback = callback as UserDataRepository.LastPractiseTimeCallback
                result as Long
                error as UserDataException?
                timeCallback.onLastPractiseTime()
            }
            2 -> (callback as CourseDataRepository.NextLessonIntentCallback).onNextLessonLoaded(result as NextLessonData?, error)
            3 -> (callback as CourseDataRepository.LoadCourseCallback).onCourseLoaded(result as Course?, error)
            // List callbacks take the error first and the list second, the reverse of the
            // single-item callbacks. The list casts are unchecked, so element types are not
            // verified here.
            4 -> (callback as CourseDataRepository.LoadModulesCallback).onModulesLoaded(error, result as List<Module>?)
            5 -> (callback as CourseDataRepository.LoadLessonsCallback).onLessonsLoaded(error, result as List<Lesson>?)
            6 -> (callback as CourseDataRepository.LoadMediaCallback).onMediaLoaded(result as Media?, error)
            7 -> (callback as CourseDataRepository.LoadShrutiCallback).onShrutiLoaded(result as Shruti?, error)
            8 -> (callback as CourseDataRepository.LoadShrutisCallback).onShrutisLoaded(error, result as List<Shruti>?)
            9 -> (callback as CourseDataRepository.LoadTraditionsCallback).onTraditionsLoaded(error, result as List<Tradition>?)
            10 -> (callback as CourseDataRepository.LoadTraditionCallback).onTraditionLoaded(result as Tradition?, error)
            11 -> (callback as CourseDataRepository.LoadModuleCallback).onModuleLoaded(result as Module?, error)
            // Mode 12 delivers a list of the legacy internal Course, while mode 3 delivers the
            // shared course.data Course.
            12 -> (callback as CourseDataRepository.LoadCoursesCallback).onCoursesLoaded(error, result as List<com.sydalin.garrotec.legacy.internal.Course>?)
            13 -> (callback as CourseDataRepository.LoadLessonCallback).onLessonLoaded(result as Lesson?, error)
            // The Boolean, map, session-details and PSD-list branches cast to non-null types, so a
            // null result throws instead of reaching the callback.
            14 -> (callback as BaseRepository.BooleanCallback).onResult(result as Boolean, error)
            15 -> (callback as CourseDataRepository.GetShrutiMapCallback).onShrutiMapLoaded(result as Map<String?, Shruti?>, error)
            16 -> (callback as PractiseDataRepository.PSDDataCallback).onLoaded(result as PractiseSessionDetails, error)
            else -> (callback as PractiseDataRepository.PSDsDataCallback).onLoaded(error, result as List<*>)
        }
    }
}
