/*
 * Converts one recommended course item into the legacy Course model.
 */
package com.sydalin.garrotec.data.network.courses.recommended

import com.sydalin.garrotec.legacy.internal.Course

class RecommendedContentCourseEntityNetworkMapper {
    /**
     * Builds a fresh Course and copies each field through a setter: contentType becomes the
     * cover-art key, primaryTag the display name, similarity the rating, overlayUrl the preview
     * URL and teachersCatalog the downloaded flag.
     */
    fun map(entity: GetRecommendedContentData.Courses) : Course {
        val course = Course()
        course.setId(entity.courseId)
        course.setTitle(entity.title)
        course.setCoverArtKey(entity.contentType)
        course.setOrder(entity.order)
        course.setImageUrl(entity.thumbnailUrl)
        course.setDisplayName(entity.primaryTag)
        course.setRating(entity.similarity)
        course.setPreviewUrl(entity.overlayUrl)
        course.setDownloaded(entity.teachersCatalog)
        return course
    }
}
