/*
 * Builds a Course from a recommended-content course entity. The id goes into the constructor, and
 * each listed property is then copied across one to one inside apply.
 */
package com.sydalin.garrotec.shared.course.networkMapper

import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.GetRecommendedContentData.Courses

object CourseEntityNetworkMapper {

    fun toCourse(entity: Courses): Course =
        Course(
            entity.id
        ).apply {

            //entity props
            this.title = entity.title
            this.thumbnailUrl = entity.thumbnailUrl
            this.sectionId = entity.sectionId
            this.appleProduct = entity.appleProduct
            this.garrotecPremiumDays = entity.garrotecPremiumDays
            this.googlePlayProduct = entity.googlePlayProduct
            this.discountPercentage = entity.discountPercentage
            // Course properties that are not assigned here keep whatever initial values Course
            // gives them.
            this.userOwned = entity.userOwned
        }
}
