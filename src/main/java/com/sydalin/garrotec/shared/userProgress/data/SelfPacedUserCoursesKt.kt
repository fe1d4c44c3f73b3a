/*
 * Converts the serialized self-paced course lists into the domain model. Each mapped list is
 * wrapped in an ArrayList because the domain type declares ArrayList fields.
 */
package com.sydalin.garrotec.shared.userProgress.data

import com.sydalin.garrotec.shared.userProgress.domain.PurchasedCourse as DomainPurchasedCourse
import com.sydalin.garrotec.shared.userProgress.domain.SavedCourse as DomainSavedCourse
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses as DomainSelfPacedUserCourses

fun SelfPacedUserCourses.toDomain(): DomainSelfPacedUserCourses {
    // Each list keeps its source order and length, and an empty input list yields an empty
    // ArrayList.
    return DomainSelfPacedUserCourses(
        activeCourses = ArrayList(this.activeCourses.map { it.toDomainActiveCourse() }),
        savedCourses = ArrayList(this.savedCourses.map {
            DomainSavedCourse(
                courseId = it.courseId,
                title = it.title,
                thumbnailUrl = it.thumbnailUrl
            )
        }),
        purchasedCourses = ArrayList(this.purchasedCourses.map {
            DomainPurchasedCourse(
                courseId = it.courseId,
                title = it.title,
                thumbnailUrl = it.thumbnailUrl
            )
        })
    )
}
