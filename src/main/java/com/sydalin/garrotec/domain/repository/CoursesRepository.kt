package com.sydalin.garrotec.domain.repository

import android.database.Cursor
import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.data.network.courses.pack.CoursePack
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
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

    /** The recommended courses or songs ("course..." or "song..." types; null asks for all) with their tags. */
    fun getRecommendedContent(contentType: String?): Flow<DataState<RecommendedContentDataModel>>

    /** The content of one tag: the first page, or with nextPage the page after the last one loaded. */
    fun getTagBasedContent(tagId: String?, contentType: String?, nextPage: Boolean): Flow<DataState<RecommendedContentDataModel>>

    /** The course packs of the banners, or only the pack with that id. */
    fun getCoursePacks(coursePackId: String?): Flow<DataState<List<CoursePack>>>

    /** The course topics (related tags) with the first page of courses of each. */
    fun getCourseCategories(): Flow<DataState<Map<TopicModel, List<Course>>>>

    /** The topics, courses, modules, lessons, mentor lessons and songs that match the query, as a search cursor. */
    fun searchAllCategories(query: String): Flow<DataState<Cursor>>

    /** The user's own courses whose title holds the query, as a search cursor. */
    suspend fun searchMyLibrary(query: String): Cursor
}
