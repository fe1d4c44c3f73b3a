/*
 * Copies the eight fields of a favourite-course cache row onto a new legacy Course and back, with
 * no state between calls.
 */
package com.sydalin.garrotec.data.database.course.fav_course

import com.sydalin.garrotec.legacy.internal.Course

class FavouriteCoursesCacheEntityMapper {
    fun toCourse(entityCourse: FavouriteCoursesCacheEntity): Course = Course().apply {
        id = entityCourse.id
        // The journeyTitle column carries the Course's updateTimeStamp, and toEntity writes it
        // back the same way, so the pair round-trips even though the names differ.
        updateTimeStamp = entityCourse.journeyTitle
        title = entityCourse.title
        artists = entityCourse.artists
        isLocked = entityCourse.isLocked
        imageUrl = entityCourse.imageUrl
        previewUrl = entityCourse.previewUrl
        isDownloaded = entityCourse.isDownloaded
    }

    fun toEntity(model: Course): FavouriteCoursesCacheEntity = FavouriteCoursesCacheEntity(
        id = model.id,
        journeyTitle = model.updateTimeStamp,
        title = model.title,
        artists = model.artists,
        isLocked = model.isLocked,
        imageUrl = model.imageUrl,
        previewUrl = model.previewUrl,
        isDownloaded = model.isDownloaded
    )
}
