/*
 * A process-wide cache of course data held in LiveData. addCourse merges courses into the id map
 * on the main thread, and the getters and aliases hand out the same LiveData instances.
 */
package com.sydalin.garrotec.legacy.data

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.shared.course.data.Course

object AppDataCacheRepository {
    val courses = MutableLiveData<List<Course>>()
    val latestText = MutableLiveData<String>()
    /**
     * Set once when the object is first initialized, not when any data loads.
     */
    val lastLoadedTime = System.currentTimeMillis()
    val coursesById = MutableLiveData<Map<String, CourseModel>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The three caches under the names the logout clear uses.
     */
    val primaryLiveData get() = courses
    val secondaryLiveData get() = latestText
    val tertiaryLiveData get() = coursesById

    fun getCourseCacheLive(): MutableLiveData<Map<String, CourseModel>> = coursesById

    fun cacheCourse(course: CourseModel) = addCourse(course)

    fun addCourse(course: CourseModel) {
        // Creates the map on first add; an existing id is replaced, not duplicated.
        mainHandler.post {
            var hash = coursesById.value as MutableMap<String, CourseModel>?
            if (hash == null)
                hash = HashMap()
            hash[course._id] = course
            coursesById.value = hash
        }
    }
}
