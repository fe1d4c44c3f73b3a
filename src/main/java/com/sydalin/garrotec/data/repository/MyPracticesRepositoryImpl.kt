/*
 * Keeps a user's practice recordings and favourite courses in two local tables in step with a REST
 * client. The fetch methods read their paging state (a page number, plus a last-updated timestamp
 * for practices) from shared preferences and send it with the user id from auth. They then cache
 * the mapped results and write the new paging state back, so the next call resumes from there. Add
 * and remove calls go to the server first and change the local table only when the response
 * carries message code 200. clearPractices wipes both tables and all four preference keys, so the
 * getters fall back to their defaults.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesCacheEntityMapper
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDao
import com.sydalin.garrotec.data.database.mypractices.RecentSongsCacheEntityMapper
import com.sydalin.garrotec.data.database.mypractices.RecentSongsDao
import com.sydalin.garrotec.data.network.courses.fav_course.FavouriteCoursesNetworkEntityMapper
import com.sydalin.garrotec.data.network.courses.fav_course.FavouriteCoursesRequest
import com.sydalin.garrotec.data.network.mypractices.ModifyFavouriteRequest
import com.sydalin.garrotec.data.network.mypractices.MyPracticesNetworkEntity
import com.sydalin.garrotec.data.network.mypractices.MyPracticesNetworkEntityMapper
import com.sydalin.garrotec.data.network.mypractices.MyPracticesRequest
import com.sydalin.garrotec.data.network.mypractices.MyPracticesRestClient
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import com.sydalin.garrotec.domain.repository.MyPracticesRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.Utils
import timber.log.Timber

class MyPracticesRepositoryImpl(
    context: Context,
    private val myPracticesNetworkEntityMapper: MyPracticesNetworkEntityMapper,
    private val recentSongsCacheEntityMapper: RecentSongsCacheEntityMapper,
    private val favouriteCoursesNetworkEntityMapper: FavouriteCoursesNetworkEntityMapper,
    private val favouriteCoursesCacheEntityMapper: FavouriteCoursesCacheEntityMapper,
    private val recentSongsDao: RecentSongsDao,
    private val favouriteCoursesDao: FavouriteCoursesDao,
    private val auth: FirebaseUserAuth,
    private val myPracticesRestClient: MyPracticesRestClient,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
) : MyPracticesRepository {

    /**
     * Shared-preference keys under which the paging state of both lists is stored; the properties
     * and setters below all read or write through these names.
     */
    companion object {
        var lastUpdatedTimestampMyPractice = "last_updated_timestamp_my_practice"
        const val lastRequestedPageNumMyPractice = "last_requested_page_num_my_practice"
        var lastUpdatedTimestampFavCourse = "last_updated_timestamp_fav_course"
        const val lastRequestedPageNumFavCourse = "last_requested_page_num_fav_course"
    }

    /**
     * Read from preferences on every access rather than cached in a field, so a value written by
     * the setters is seen at once; 0 when nothing is stored.
     */
    private val myPracticesPageNum: Int
        get() = sharedPreferenceHelper.get(lastRequestedPageNumMyPractice, 0)

    private val favouriteCoursesPageNum: Int
        get() = sharedPreferenceHelper.get(lastRequestedPageNumFavCourse, 0)

    /**
     * A missing stored value becomes an empty string, so the request field is never null.
     */
    private val myPracticesLastUpdatedTimestamp: String
        get() = sharedPreferenceHelper.getString(lastUpdatedTimestampMyPractice) ?: ""

    /**
     * Removing the page and timestamp keys together with the rows makes the next fetch start
     * paging from the beginning instead of resuming against an emptied cache.
     */
    override suspend fun clearPractices() {
        recentSongsDao.deleteAll()
        favouriteCoursesDao.deleteAll()
        sharedPreferenceHelper.remove(lastUpdatedTimestampMyPractice, true)
        sharedPreferenceHelper.remove(lastRequestedPageNumMyPractice, true)
        sharedPreferenceHelper.remove(lastUpdatedTimestampFavCourse, true)
        sharedPreferenceHelper.remove(lastRequestedPageNumFavCourse, true)
    }

    /**
     * Maps the network entity to a domain model and then to a cache entity, and updates the
     * existing row. It returns false, after logging, if any step throws.
     */
    override fun storeEntity(entity: MyPracticesNetworkEntity): Boolean {
        return try {
            Utils.isNetworkAvailable()
            val localEntity = myPracticesNetworkEntityMapper.map(entity)
            recentSongsDao.updateSong(recentSongsCacheEntityMapper.mapToEntity(localEntity))
            true
        } catch (ex: Exception) {
            Timber.e(ex)
            false
        }
    }

    /**
     * Requests the stored page of favourite courses, caches it, and advances the stored page.
     * While the server reports more pages, it calls itself again for the next one. Only this
     * call's own page is returned; the lists from recursive calls are dropped, so later pages
     * reach callers only through the cache.
     */
    override suspend fun fetchCourses(): List<Course>? {
        return try {
            val pageNumber = favouriteCoursesPageNum
            val userId = auth.userId
            val request = FavouriteCoursesRequest(userId, pageNumber = pageNumber)
            val response = myPracticesRestClient.getFavoriteCourses(request)
            // Nothing is cached and no page number is stored when the response is missing or
            // unsuccessful.
            if (response == null || !response.isSuccess) {
                return null
            }
            val dbCoursesResponse = response.data
            val courses = dbCoursesResponse?.favCourses?.filterNotNull()?.map { entity ->
                favouriteCoursesNetworkEntityMapper.toCourse(entity)
            }
            // The table is cleared only when page 0 brings at least one course, so an empty first
            // page keeps the old cache.
            if (pageNumber == 0 && !courses.isNullOrEmpty()) {
                favouriteCoursesDao.deleteAll()
            }
            if (courses != null) {
                favouriteCoursesDao.insertAll(courses.map { course ->
                    favouriteCoursesCacheEntityMapper.toEntity(
                        course
                    )
                })
            }

            // If either endOfPage or pageNumber is missing, the stored page stays unchanged and
            // there is no recursion. Example: with page 0 stored, a reply of pageNumber 0 and
            // endOfPage false stores 1 and fetches page 1. A reply for page 1 with endOfPage true
            // then stores 1 and stops.
            val endReached = dbCoursesResponse?.endOfPage
            if (endReached != null) {
                val nextPage = dbCoursesResponse.pageNumber
                if (nextPage != null) {
                    if (endReached) {
                        // No more data available for requested params, so keep the current page num
                        setFavouriteCoursesPageNum(nextPage.toInt())
                    } else {
                        // Other pages are available, increase page num and fetch remaining courses
                        setFavouriteCoursesPageNum(nextPage.toInt().plus(1))
                        fetchCourses()
                    }
                }
            }
            // Null when the response has no data or no favCourses list.
            courses
        } catch (t: Throwable) {
            Timber.d("retreiveFavouriteCoursesFromServer $t")
            null
        }
    }

    /**
     * Removes one cached course only; the stored page number is left as it is.
     */
    override fun clearCache(courseId: String) {
        favouriteCoursesDao.deleteById(courseId)
    }

    /**
     * The local row is deleted only after the server confirms with 200. On any other code, or on
     * an exception, the cache keeps the song and the result is false.
     */
    override suspend fun removePractice(songUid: String, isChapter : String) :Boolean{
        return try {
            val userId = auth.userId
            val request = ModifyFavouriteRequest(userId, "remove", songUid, isChapter)
            val response = myPracticesRestClient.modifyFavouriteStatus(request)
            if (response != null && response.messageCode == 200) {
                recentSongsDao.deleteByUid(songUid)
                true
            } else {
                false
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            false
        }
    }

    override fun getCachedCourses(): List<Course> {
        return favouriteCoursesDao.getAll().map { courseEntity ->
            favouriteCoursesCacheEntityMapper.toCourse(courseEntity)
        }
    }

    /**
     * Both this and getRecentPractices read the same whole table; a null DAO result gives an empty
     * list.
     */
    override fun getPractices(): List<MyPracticesModel> {
        return recentSongsDao.getAll().orEmpty().map { recentSongsCacheEntity ->
            recentSongsCacheEntityMapper.mapFromEntity(recentSongsCacheEntity)
        }.toList()
    }

    override fun getRecentPractices(): List<MyPracticesModel> {
        return recentSongsDao.getAll().orEmpty().map {
            recentSongsCacheEntityMapper.mapFromEntity(it)
        }
    }

    /**
     * Returns false without contacting the server if the song is already cached. Otherwise it
     * sends an "add" request and, on 200, caches a model built from the arguments. Fields the
     * caller does not supply are filled with empty strings, an empty list and 0, and isProcessing
     * is set to false.
     */
    override suspend fun savePractice(
        uid: String,
        songUid: String,
        isChapter : String,
        songName: String,
        thumbnailUrl: String,
        overLayThumbnailUrl: String,
        songBasedChapterUid: String,
        isShared: Boolean
    ): Boolean {
        try {
            if (recentSongsDao.getByUid(songUid) != null) return false
            val userId = auth.userId
            val request = ModifyFavouriteRequest(userId, "add", songUid, isChapter)
            val response = myPracticesRestClient.modifyFavouriteStatus(request)
            if (response != null && response.messageCode == 200) {
                val myPracticesModel =
                    MyPracticesModel(
                        songUid,
                        songName,
                        "",
                        "",
                        listOf(),
                        0,
                        "",
                        "",
                        thumbnailUrl,
                        overLayThumbnailUrl,
                        songBasedChapterUid,
                        isShared = isShared
                    )
                myPracticesModel.isProcessing = false
                val recentSongsCacheEntity = recentSongsCacheEntityMapper.mapToEntity(myPracticesModel)
                recentSongsDao.insertSong(recentSongsCacheEntity)
                return true
            } else {
                return false
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            return false
        }
    }

    /**
     * Unlike storeEntity, this inserts the mapped row instead of updating an existing one.
     */
    override suspend fun syncEntity(entity: MyPracticesNetworkEntity): Boolean {
        try {
            Utils.isNetworkAvailable()
            val localEntity = myPracticesNetworkEntityMapper.map(entity)
            recentSongsDao.insertSong(recentSongsCacheEntityMapper.mapToEntity(localEntity))
        } catch (ex: Exception) {
            Timber.e(ex)
            return false
        }
        return true
    }

    /**
     * Requests one page of practices for the stored page and timestamp, and caches every mapped
     * recording. It clears nothing and does not recurse, unlike fetchCourses.
     */
    override suspend fun fetchPractices(): List<MyPracticesModel>? {
        try {
            val lastUpdatedTimestamp = myPracticesLastUpdatedTimestamp
            val pageNumber = myPracticesPageNum
            val userId = auth.userId
            val request = MyPracticesRequest(
                userId,
                lastRequestTimestamp = lastUpdatedTimestamp,
                pageNumber = pageNumber
            )
            val response = myPracticesRestClient.getImportedLessons(request)
            // Here both message code 200 and isSuccess are required, a stricter check than
            // fetchCourses uses.
            if (response == null || response.messageCode != 200 || !response.isSuccess) {
                return null
            }
            val practices = response.data?.recordingList?.map { item ->
                myPracticesNetworkEntityMapper.map(item)
            }
            if (practices != null) {
                recentSongsDao.insertAll(practices.map { myPracticesModel ->
                    recentSongsCacheEntityMapper.mapToEntity(
                        myPracticesModel
                    )
                })
            }
            // The timestamp advances only once the last page is reached and the response carries
            // latestEntryTimestamp, so later requests keep the old timestamp until then.
            val endReached = response.data?.endOfPage
            if (endReached != null && endReached) {
                response.latestEntryTimestamp?.let {
                    setMyPracticesLastUpdatedTimestamp(it)
                }
            }
            // The server's pageNumber is stored as returned, without the +1 that fetchCourses
            // adds.
            response.data?.pageNumber?.let {
                setMyPracticesPageNum(it.toInt())
            }
            return practices
        } catch (t: Throwable) {
            Timber.d("retreiveMyPracticesFromServer $t")
        }
        // Reached only after an exception was logged above.
        return null
    }

    /**
     * Follows the same path as savePractice and also skips the server call when the song is
     * already cached. Here isProcessing comes from the caller, songBasedChapterUid is null and the
     * last positional argument is false.
     */
    override suspend fun updatePractice(
        uid: String,
        songUid: String,
        isChapter : String,
        songName: String,
        isProcessing: Boolean,
        thumbnailUrl: String,
        overLayThumbnailUrl: String,
        ): Boolean {
        try {
            if (recentSongsDao.getByUid(songUid) != null) return false
            val userId = auth.userId
            val request = ModifyFavouriteRequest(userId, "add", songUid, isChapter)
            val response = myPracticesRestClient.modifyFavouriteStatus(request)
            if (response != null && response.messageCode == 200) {

                val myPracticesModel =
                    MyPracticesModel(
                        songUid,
                        songName,
                        "",
                        "",
                        listOf(),
                        0,
                        "",
                        "",
                        thumbnailUrl,
                        overLayThumbnailUrl,
                        null,
                        false
                    )
                myPracticesModel.isProcessing = isProcessing
                val recentSongCacheEntity = recentSongsCacheEntityMapper.mapToEntity(myPracticesModel)
                recentSongsDao.insertSong(recentSongCacheEntity)
                return true
            } else {
                return false
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            return false
        }
    }

    /**
     * Deletes the local row only; the server is not told.
     */
    override suspend fun deletePracticeById(songUid: String) {
        recentSongsDao.deleteByUid(songUid)
    }

    fun setMyPracticesPageNum(num: Int) {
        sharedPreferenceHelper.put(lastRequestedPageNumMyPractice, num, true)
    }

    /**
     * Removing the key makes favouriteCoursesPageNum fall back to 0, so the next fetchCourses
     * requests the first page and may clear the course cache.
     */
    suspend fun resetFavCoursePageNum() {
        sharedPreferenceHelper.remove(lastRequestedPageNumFavCourse, true)
    }

    fun setFavouriteCoursesPageNum(num: Int) {
        sharedPreferenceHelper.put(lastRequestedPageNumFavCourse, num, true)
    }

    fun setMyPracticesLastUpdatedTimestamp(lastUpdatedTimestamp: String) {
        sharedPreferenceHelper.put(lastUpdatedTimestampMyPractice, lastUpdatedTimestamp, true)
    }

    /**
     * Sends the caller's status string as given and reports only whether the server answered 200.
     * No local table is changed, unlike removePractice and savePractice.
     */
    override suspend fun modifyCourseFavourite(songUid: String, status: String, isChapter: String): Boolean {
        try {
            val userId = auth.userId
            val request = ModifyFavouriteRequest(userId, status, songUid, isChapter)
            val response = myPracticesRestClient.modifyFavouriteStatus(request)
            return response != null && response.messageCode == 200
        } catch (ex: Exception) {
            Timber.e(ex)
            return false
        }
    }
}
