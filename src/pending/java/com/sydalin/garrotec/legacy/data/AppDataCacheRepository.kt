package com.sydalin.garrotec.legacy.data

import androidx.lifecycle.MutableLiveData
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.shared.course.data.Course

object AppDataCacheRepository {
    val courses = MutableLiveData<List<Course>>()
    val latestText = MutableLiveData<String>()
    /**
     * Fixed when the object is first initialised and never updated.
     */
    val lastLoadedTime = System.currentTimeMillis()
    val coursesById = MutableLiveData<Map<String, CourseModel>>()

    fun addCourse(course: CourseModel) {
        // Creates the map on first add; an existing documentId is replaced, not duplicated.
        var hash = coursesById.value as MutableMap<String, CourseModel>?
        if (hash == null)
            hash = HashMap()
        hash[course.documentId] = course
        coursesById.postValue(hash)
    }
}
