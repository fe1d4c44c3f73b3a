/*
 * Gives access to the course server's data through three lazily built Retrofit services, putting
 * the FirebaseUserAuth user id in every request. Each flow method emits Loading and then one
 * Success or Error, and each collection makes new requests. Recent songs and tag-based content are
 * paged, and their progress is kept in instance fields, so later calls build on earlier ones.
 * getCourseCategories reuses getCoursesOfCategory to fill one map, and toContentModel turns
 * recommended and tag responses into the domain model.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import android.database.Cursor
import com.sydalin.garrotec.data.network.search.SearchContentCursorMapper
import com.sydalin.garrotec.data.network.search.SearchContentRequest
import com.sydalin.garrotec.data.network.search.SearchContentService
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.database.course.CoursesDao
import com.sydalin.garrotec.data.network.courses.CourseEntityNetworkMapper
import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlRequest
import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlResponse
import com.sydalin.garrotec.data.network.courses.byoc_songs.GetRecentByocSongsRequest
import com.sydalin.garrotec.data.network.courses.byoc_songs.RecentByocSongEntityNetworkMapper
import com.sydalin.garrotec.data.network.courses.pack.CoursePack
import com.sydalin.garrotec.data.network.courses.pack.CoursesPackBannerRequest
import com.sydalin.garrotec.data.network.courses.recommended.GetRecommendedContentRequest
import com.sydalin.garrotec.data.network.courses.recommended.GetRecommendedContentResponse
import com.sydalin.garrotec.data.network.courses.recommended.RecommendedContentCourseEntityNetworkMapper
import com.sydalin.garrotec.data.network.courses.recommended.RecommendedContentPrimaryTagEntityNetworkMapper
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
import com.sydalin.garrotec.data.network.courses.topic.OtherTopicServices
import com.sydalin.garrotec.data.network.courses.topic.TopicNetworkEntityMapper
import com.sydalin.garrotec.data.network.courses.topic.TopicsRequest
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import java.util.Locale
import com.sydalin.garrotec.data.network.courses.suggested.SuggestedCourseService
import com.sydalin.garrotec.data.network.courses.suggested.search.SearchCourseRequest
import com.sydalin.garrotec.data.network.mypractices.ByocGetShareLinkRequest
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CoursesRepositoryImpl(
    context: Context,
    private val auth: FirebaseUserAuth,
    private val courseDao: CoursesDao,
    private val activeCourseRepository: ActiveCourseRepository
) : CoursesRepository {

    /** The course server's song, category and share calls (the "mentor" base url, as the Hilt graph has it). */
    private val service: SuggestedCourseService by lazy {
        // The service is built on first use, so the base url is the remote-config value at that
        // moment; later config changes don't reach a service that is already built.
        Retrofit.Builder()
            .baseUrl(RemoteConfigRepoImpl.getInstance().getString("base_url_mentor"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SuggestedCourseService::class.java)
    }

    /** The related-tags call, on the same server as the course calls. */
    private val topicService: OtherTopicServices by lazy {
        Retrofit.Builder()
            .baseUrl(RemoteConfigRepoImpl.getInstance().getString("base_url_mentor"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OtherTopicServices::class.java)
    }

    /** The search call, on the course server (course_base_url, as the Hilt graph has it). */
    private val searchService: SearchContentService by lazy {
        // Unlike the two services above, this one reads course_base_url.
        Retrofit.Builder()
            .baseUrl(RemoteConfigRepoImpl.getInstance().getString("course_base_url"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SearchContentService::class.java)
    }

    /**
     * The mapper turns the query and the response data into one Cursor.
     */
    override fun searchAllCategories(query: String): Flow<DataState<Cursor>> = flow {
        emit(DataState.Loading)
        try {
            val response = searchService.searchContent(SearchContentRequest(auth.getUserId(), query))
            emit(DataState.Success(SearchContentCursorMapper.toSearchCursor(query, response.data)))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * No service of this class is called here; the mapper builds the cursor from the query alone.
     */
    override suspend fun searchMyLibrary(query: String): Cursor = SearchContentCursorMapper.myLibraryCursor(query)

    /** The songs the user added, as far as they are loaded, and the next page to load. */
    private val recentSongs = ArrayList<RecentSongModel?>()
    /**
     * This is the next page to request, taken from the server's page number rather than counted
     * locally.
     */
    private var recentSongsNextPage = 0
    /**
     * Once the server reports endOfPage, further paging calls re-emit the list without making a
     * request.
     */
    private var recentSongsEnd = false

    /**
     * Only the DAO table is cleared; the song and tag pages held in memory here stay as they are.
     */
    override fun refreshCourses() {
        courseDao.clearTable()
    }

    override fun addByocSongFromUrl(youtubeUrl: String): Flow<DataState<AddByocSongFromUrlResponse>> = flow {
        emit(DataState.Loading)
        try {
            val response = service.addByocSongFromUrl(AddByocSongFromUrlRequest(auth.getUserId(), youtubeUrl))
            // A response that the server marks as failed becomes an Error carrying the server's
            // message.
            if (response.isSuccess()) emit(DataState.Success(response))
            else emit(DataState.Error(Exception(response.message)))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * With isForceRefresh false, paging restarts at page 0 and the list is replaced; with true,
     * the next page is fetched and appended. For example, a false call loads page 0, a true call
     * loads page 1 and appends it, and a true call after endOfPage only re-emits the combined
     * list.
     */
    override fun fetchRecentByocSongs(isForceRefresh: Boolean): Flow<DataState<List<RecentSongModel?>>> = flow {
        emit(DataState.Loading)
        try {
            if (!isForceRefresh) {
                recentSongsNextPage = 0
                recentSongsEnd = false
            }
            if (!recentSongsEnd) {
                val response = service.getRecentByocSongs(
                    GetRecentByocSongsRequest(auth.getUserId(), pageNumber = recentSongsNextPage)
                )
                val mapper = RecentByocSongEntityNetworkMapper()
                // Clearing only at page 0 keeps the earlier pages when a later page is appended.
                if (recentSongsNextPage == 0) recentSongs.clear()
                response.recentByocSongs?.forEach { recentSongs.add(mapper.toRecentSongModel(it)) }
                recentSongsNextPage = response.pageNumber + 1
                recentSongsEnd = response.endOfPage
            }
            // A copy is emitted so that later pages don't change a list the collector already
            // holds.
            emit(DataState.Success(recentSongs.toList()))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * The call blocks through execute(), and its exceptions are not caught here. A missing body,
     * or one not marked isSuccess, gives null.
     */
    override suspend fun shareCustomLesson(lessonId: String, lessonName: String, hasCourseTypeVariant: Boolean): String? {
        val response = service.shareCustomLesson(
            ByocGetShareLinkRequest(auth.getUserId(), lessonId, lessonName, hasCourseTypeVariant)
        ).execute().body()
        return if (response?.isSuccess == true) response.shortUrl else null
    }

    /**
     * With fetchAll false, only page 0 is requested; with true, pages are requested until one
     * reports endOfPage. For example, pages 0, 1 and 2, with endOfPage on page 2, take three
     * requests and give all their lessons in one list.
     */
    override fun getCoursesOfCategory(
        traditionId: String,
        categoryId: String,
        categoryName: String,
        fetchAll: Boolean
    ): Flow<DataState<List<Course>>> = flow {
        emit(DataState.Loading)
        try {
            val mapper = CourseEntityNetworkMapper()
            val courses = ArrayList<Course>()
            var page = 0
            do {
                val request = SearchCourseRequest(auth.getUserId(), traditionId, categoryId = categoryId, pageNumber = page)
                // A page without data ends the loop early, and the lessons gathered so far are
                // still emitted as Success.
                val data = service.getCoursesInCategory(request).data ?: break
                // Each course gets the categoryName passed in.
                data.lessons?.forEach { courses.add(mapper.toCourse(it).apply { setCourseCategory(categoryName) }) }
                page++
            } while (fetchAll && !data.endOfPage)
            emit(DataState.Success(courses))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    override fun getRecommendedContent(contentType: String?): Flow<DataState<RecommendedContentDataModel>> = flow {
        emit(DataState.Loading)
        try {
            val data = service.getRecommendedContent(
                GetRecommendedContentRequest(auth.getUserId(), contentType = contentType)
            ).data ?: throw Exception("No recommended content")
            // Recommended content is not paged here, so its page number and end flag stay null.
            emit(DataState.Success(toContentModel(data, null, null)))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * The tag content loaded so far: its tag, last page, whether a page came back empty, and the
     * pages joined, so that nextPage adds the page after the last one to what is shown.
     */
    private var tagContentKey: String? = null
    private var tagContentPage = 0
    private var tagContentEnd = false
    private var tagContent: RecommendedContentDataModel? = null

    override fun getTagBasedContent(tagId: String?, contentType: String?, nextPage: Boolean): Flow<DataState<RecommendedContentDataModel>> = flow {
        emit(DataState.Loading)
        try {
            // The tag and content type together identify one list; a null becomes the text null,
            // so tagId null with type course gives the key null/course.
            val key = "$tagId/$contentType"
            val loaded = tagContent
            // Loading a first page, switching to another tag or type, or having nothing loaded yet
            // (as after a failed first load) starts over from page 0.
            if (!nextPage || key != tagContentKey || loaded == null) {
                tagContentKey = key
                tagContentPage = 0
                tagContentEnd = false
                tagContent = null
            } else if (!tagContentEnd) {
                tagContentPage++
            }
            if (tagContent == null || !tagContentEnd) {
                val data = service.getTagBasedContent(
                    GetRecommendedContentRequest(auth.getUserId(), pageNumber = tagContentPage, contentType = contentType, tagId = tagId)
                ).data ?: throw Exception("No content for tag $tagId")
                // The end is reached when a page has neither courses nor songs. For example, if
                // pages 0 and 1 have items and page 2 is empty, loading page 2 sets the flag and
                // the content stays as pages 0 and 1.
                tagContentEnd = data.courses.isNullOrEmpty() && data.songs.isNullOrEmpty()
                val page = toContentModel(data, tagContentPage, tagContentEnd)
                val before = tagContent
                // Apart from courses and songs, the joined model takes every field from the newest
                // page, so pageNumber, endOfPage, the tag lists and tagName follow the last page
                // loaded.
                tagContent = if (before == null) page else page.copy(
                    courses = before.courses.orEmpty() + page.courses.orEmpty(),
                    songs = before.songs.orEmpty() + page.songs.orEmpty()
                )
            }
            // The value is non-null here: either it was just set from a page, or it was already
            // loaded when no request was needed.
            emit(DataState.Success(tagContent!!))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    override fun getCoursePacks(coursePackId: String?): Flow<DataState<List<CoursePack>>> = flow {
        emit(DataState.Loading)
        try {
            // The request carries the device's current language code.
            val response = service.getCoursePacks(
                CoursesPackBannerRequest(auth.getUserId(), Locale.getDefault().language, coursePackId)
            )
            // A missing pack list becomes an empty list, so Success never carries null.
            emit(DataState.Success(response.coursePacks ?: emptyList()))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    override fun getCourseCategories(): Flow<DataState<Map<TopicModel, List<Course>>>> = flow {
        emit(DataState.Loading)
        try {
            val mapper = TopicNetworkEntityMapper()
            val categories = LinkedHashMap<TopicModel, List<Course>>()
            // Tags of type course are fetched once, and the LinkedHashMap keeps them in the
            // server's order.
            topicService.getOtherTopics(TopicsRequest(auth.getUserId(), "course")).data?.tags?.forEach { entity ->
                val topic = mapper.toTopicModel(entity)
                // Tags without a uid are skipped; a null tradition or label is sent as an empty
                // string.
                val categoryId = topic.uid ?: return@forEach
                // Each category's first page is loaded in turn, one request after another. Only a
                // Success is stored, so a category whose load failed is missing from the map while
                // the others still come through.
                getCoursesOfCategory(topic.tradition ?: "", categoryId, topic.label ?: "", false).collect { state ->
                    if (state is DataState.Success) categories[topic] = state.data
                }
            }
            emit(DataState.Success(categories))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * pageNumber and endOfPage come from the caller, not from the response; a list that is null in
     * the response stays null in the model.
     */
    private fun toContentModel(data: GetRecommendedContentResponse, pageNumber: Int?, endOfPage: Boolean?): RecommendedContentDataModel {
        val courseMapper = RecommendedContentCourseEntityNetworkMapper()
        val tagMapper = RecommendedContentPrimaryTagEntityNetworkMapper()
        // Song tags are joined by their titles: titles Rock and Jazz give Rock, Jazz. Null titles
        // are dropped, and missing tags give an empty string.
        return RecommendedContentDataModel(
            courses = data.courses?.map { courseMapper.map(it) },
            songs = data.songs?.map {
                // As RecommendedContentSongEntityNetworkMapper maps a song (that mapper is not in
                // this module's build yet): the tags become one string of titles.
                SongModel(
                    contentId = it.contentId, songId = it.songId, title = it.title,
                    contentType = it.contentType, order = it.order, thumbnailUrl = it.thumbnailUrl,
                    primaryTag = it.primaryTag, similarity = it.similarity, overlayUrl = it.overlayUrl,
                    shareUrl = null, tagsString = it.tags?.mapNotNull { tag -> tag.tagTitle }?.joinToString(", ") ?: "",
                    hasCourseTypeVariant = it.hasCourseTypeVariant
                )
            },
            primaryTags = data.primaryTags?.map { tagMapper.map(it) },
            pageNumber = pageNumber,
            endOfPage = endOfPage,
            otherPrimaryTags = data.otherPrimaryTags?.map { tagMapper.map(it) },
            tagName = data.tagName
        )
    }

    /**
     * The course list's selection (position, or -1) and counter, which the course screens reset
     * when they close.
     */
    companion object {
        private var selectedPosition = -1
        private var selectionEnabled = false
        private var counter = 0
        private var counterEnabled = false

        /**
         * The companion's fields are shared by every instance of this class, so each setter
         * changes the value for all of them.
         */
        fun setSelectedPosition(position: Int) { selectedPosition = position }
        fun setSelectionEnabled(enabled: Boolean) { selectionEnabled = enabled }
        fun setCounter(value: Int) { counter = value }
        fun setCounterEnabled(enabled: Boolean) { counterEnabled = enabled }
    }
}
