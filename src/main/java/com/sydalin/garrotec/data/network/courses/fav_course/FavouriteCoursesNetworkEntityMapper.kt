/*
 * Converts a favourite course entry from the network into a Course, replacing each null string
 * with an empty one and a null isActive with false.
 */
package com.sydalin.garrotec.data.network.courses.fav_course

import com.sydalin.garrotec.legacy.internal.Course

class FavouriteCoursesNetworkEntityMapper {
    fun toCourse(entity: FavouriteCoursesNetworkEntity) : Course {
        val id = entity.courseId.orEmpty()
        // The fields do not match by name: journeyTitle is filled from lastUpdated, isLocked from
        // isActive and isDownloaded from teachersCatalog.
        val journeyTitle = entity.lastUpdated.orEmpty()
        val title = entity.title.orEmpty()
        val artists = entity.artists.orEmpty()
        val locked = entity.isActive ?: false
        val imageUrl = entity.thumbnailUrl.orEmpty()
        val previewUrl = entity.overlayUrl.orEmpty()
        val catalog  = entity.teachersCatalog
        return Course().apply {
            this.id = id
            this.journeyTitle = journeyTitle
            this.title = title
            this.artists = artists
            this.isLocked = locked
            this.imageUrl = imageUrl
            this.previewUrl = previewUrl
            this.isDownloaded = catalog
        }
    }
}
