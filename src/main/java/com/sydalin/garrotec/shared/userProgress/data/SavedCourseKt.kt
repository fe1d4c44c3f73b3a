/*
 * Maps a stored SavedCourse to the domain SavedCourse, copying its id, title and thumbnail URL
 * unchanged.
 */
package com.sydalin.garrotec.shared.userProgress.data

import com.sydalin.garrotec.shared.userProgress.domain.SavedCourse as SavedCourseDomain

fun SavedCourse.toDomain(): SavedCourseDomain {
    return SavedCourseDomain(
        courseId = this.courseId,
        title = this.title,
        thumbnailUrl = this.thumbnailUrl
    )
}
