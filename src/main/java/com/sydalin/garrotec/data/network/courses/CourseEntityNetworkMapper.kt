/*
 * Builds a legacy Course from a CourseNetworkEntity by calling one Course setter per network field
 * on a freshly created instance.
 */
package com.sydalin.garrotec.data.network.courses

import com.sydalin.garrotec.legacy.internal.Course

class CourseEntityNetworkMapper{
    fun toCourse(entity: CourseNetworkEntity): Course = Course().apply {
        setId(entity.courseId)
        setArtists(entity.artists)
        setTitle(entity.title)
        setDisplayName(entity.tags)
        setCourseCategory(entity.category)
        setJourneyTitle(entity.timeStamp)
    }
}
