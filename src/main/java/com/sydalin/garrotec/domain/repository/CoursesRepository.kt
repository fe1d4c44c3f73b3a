package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.legacy.internal.Course
import kotlinx.coroutines.flow.Flow

interface CoursesRepository {
    /**
     * Neither suspends nor returns anything, so callers cannot await this refresh.
     */
    fun refreshCourses()

    /** Asks the server to make a practice lesson of the song at a YouTube link. */
    fun addByocSongFromUrl(youtubeUrl: String): Flow<DataState<AddByocSongFromUrlResponse>>

    /** The songs the user added, newest first; a forced fetch loads the next page onto them. */
    fun fetchRecentByocSongs(isForceRefresh: Boolean): Flow<DataState<List<RecentSongModel?>>>

    /** The short link the server makes to share a lesson, or null when it makes none. */
    suspend fun shareCustomLesson(lessonId: String, lessonName: String, hasCourseTypeVariant: Boolean): String?

    /** The courses of one category of a tradition: the first page, or all of them. */
    fun getCoursesOfCategory(traditionId: String, categoryId: String, categoryName: String, fetchAll: Boolean): Flow<DataState<List<Course>>>
}
