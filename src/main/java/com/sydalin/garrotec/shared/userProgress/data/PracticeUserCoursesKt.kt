/*
 * Converts the serialized course lists into the domain PracticeUserCourses, mapping each list
 * element by element so order and length are kept.
 */
package com.sydalin.garrotec.shared.userProgress.data

import com.sydalin.garrotec.shared.userProgress.domain.CompletedCourse as CompletedCourseDomain
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses as PracticeUserCoursesDomain
import com.sydalin.garrotec.shared.userProgress.domain.SavedCourse as SavedCourseDomain

fun PracticeUserCourses.toDomainPracticeUserCourses(): PracticeUserCoursesDomain {
    // Each mapped list is copied into a new ArrayList, so an empty input list gives an empty
    // ArrayList rather than null.
    return PracticeUserCoursesDomain(
        activeCourses = ArrayList(activeCourses.map { it.toDomainActiveCourse() }),
        savedCourses = ArrayList(savedCourses.map {
            // Saved and completed entries are built inline from the same three fields, id, title
            // and thumbnail URL, with no separate converter.
            SavedCourseDomain(
                courseId = it.courseId,
                title = it.title,
                thumbnailUrl = it.thumbnailUrl,
            )
        }),
        completedCourses = ArrayList(completedCourses.map {
            CompletedCourseDomain(
                courseId = it.courseId,
                title = it.title,
                thumbnailUrl = it.thumbnailUrl,
            )
        })
    )
}
