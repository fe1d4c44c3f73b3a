package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * Practice and media operations
 */
interface PracticeRepository {
    suspend fun loadMedia(mediaId: String, fileType: String, lessonId: String, isLocked: Boolean): Media
    suspend fun getLesson(lessonId: String): Lesson
    suspend fun getShrutis(): List<Shruti>
    /**
     * Returns the ids kept from the given list; the implementation decides which.
     */
    suspend fun filterLessonIds(ids: List<String>): List<String>
}
