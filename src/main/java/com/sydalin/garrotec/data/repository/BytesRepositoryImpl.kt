/*
 * Backs the bites screens with three parts: a paged network feed, per-video actions sent to the
 * backend, and a local saved-bites store. observeBites pages through the feed and keeps the
 * returned page number, cursor and end flag in instance fields. The action methods reuse that
 * cursor as their recommendationId, so they refer to the page fetched last. Each network method
 * takes the user id from FirebaseUserAuth, falling back to FirebaseAuth, and completes without
 * emitting if neither has one, except that observeBites emits an empty page. getVideoList emits
 * the local saved list first, then merges in a backend page and keeps paging progress in shared
 * preferences across launches.
 */
package com.sydalin.garrotec.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.data.database.bites.SavedBitesDao
import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.data.network.banners.BytesRestClient
import com.sydalin.garrotec.data.network.bites.GetAllBytesRequest
import com.sydalin.garrotec.data.network.bites.GetMusicBiteFromArtistRequest
import com.sydalin.garrotec.data.network.bites.GetMusicBiteFromArtistResponse
import com.sydalin.garrotec.data.network.bites.GetSavedBitesRequest
import com.sydalin.garrotec.data.network.bites.RateMusicBiteRequest
import com.sydalin.garrotec.data.network.bites.SaveMusicBiteRequest
import com.sydalin.garrotec.data.network.bites.ShareMusicBiteRequest
import com.sydalin.garrotec.data.network.bites.UpdateBitesViewPortionRequest
import com.sydalin.garrotec.data.network.bites.UpdateMusicBitePracticeRequest
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.BytesRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.bites.BitesData
import com.sydalin.garrotec.ui.features.bites.VideoData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class BytesRepositoryImpl(
    private val restClient: BytesRestClient,
    private val savedBitesDao: SavedBitesDao,
    private val preferenceHelper: SharedPreferenceHelper
) : BytesRepository {
    /**
     * Cursor from the last feed response. It is null until a response carries one, and every
     * action request in this class sends it as recommendationId.
     */
    private var pageCursor : String? = null
    /**
     * Page to request next. It is copied from the response, not incremented here.
     */
    private var pageNumber : Int = 0
    /**
     * Set from each feed response. When true, non-refresh calls emit an empty page without calling
     * the backend.
     */
    private var endOfPage : Boolean = false
    /**
     * Cold flow, so nothing runs until it is collected, and each collection reads the paging
     * fields as they are then. A refresh asks for page 0 with no cursor but still overwrites the
     * fields from the response, so a later non-refresh call continues from the refreshed position.
     */
    override fun observeBites(isRefresh : Boolean): Flow<BitesData> = flow {
        // Read once at the start, so the request uses the page number held when collection began.
        val pageNum : Int = pageNumber
        Timber.d("getVideoData userId")
        val userId = FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid;
        // With no user, the flow emits one empty page flagged as not at the end, so a caller may
        // ask again later.
        if(userId == null) {
            emit(BitesData(arrayListOf(), false))
            return@flow
        }
        Timber.d("getVideoData ${pageCursor}")
        val request = GetAllBytesRequest(
            userId = userId,
            pageNumber = if(isRefresh) 0 else pageNum,
            recommendationId = if(isRefresh) null else pageCursor
        )
        //Case when end of page reached then there is no point calling the backend to get empty list
        if(endOfPage && !isRefresh) {
            emit(BitesData(arrayListOf(), true))
            return@flow
        }
        // An exception from the call or from emit is only logged. The flow then completes without
        // emitting, and a failed call leaves the paging fields unchanged.
        try {
            restClient.getAllBytes(request).run {
                Timber.d("getVideoData response pageNumber ${pageNumber}")
                // A null video list emits nothing, but the paging fields below are still updated.
                videos?.let {
                    Timber.d("getVideoData response list_size ${it.size}")
                    Timber.d("getVideoData response endOfPage ${isEndOfPage}")
                    emit(BitesData(it.toList(), isEndOfPage))
                }
                // A null value keeps the previous page number or cursor. For example, a response
                // with pageNumber 3 and no recommendationId moves to page 3 but keeps the old
                // cursor.
                pageNumber?.run { this@BytesRepositoryImpl.pageNumber = this }
                recommendationId?.run { pageCursor = this }
                endOfPage = isEndOfPage
            }
        } catch (ex: Exception) {
            Timber.d("getVideoData Exception ${ex}")
            Timber.d("getAllBytes_exp :=> %s", ex.message)
        }
    }

    /**
     * Sends the rating with the current feed cursor and emits the response only when isSuccess is
     * true. A failed or thrown call ends the flow empty.
     */
    override suspend fun updateBiteStatus(videoId: String, rating: Int) = flow<GenericResponse> {
                (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
                    val request = RateMusicBiteRequest(
                        userId = this,
                        rating = rating,
                        recommendationId = pageCursor,
                        videoId = videoId
                    )
                    try {
                        restClient.rateMusicBite(request).run {
                            if (isSuccess)
                                emit(this)
                        }
                    } catch (ex: Exception) {
                        Timber.d("rateMusicBite_exp :=> %s", ex.message)
                    }
                }
    }

    /**
     * Removes the row for this video id from the local store.
     */
    override suspend fun updateVideo(data: VideoData) {
        savedBitesDao.deleteBite(data.videoId)
    }
    /**
     * Writes the whole video into the local store.
     */
    override suspend fun removeVideo(data: VideoData) {
        savedBitesDao.insertBite(data)
    }
    //shared
    override suspend fun likeBite(videoId: String): Flow<GenericResponse> = flow {
            (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
                // Sends a share request carrying the current cursor. As with the rating call, only
                // a successful response is emitted.
                val request = ShareMusicBiteRequest(
                    userId = this,
                    recommendationId = pageCursor,
                    videoId = videoId
                )
                try {
                    restClient.shareMusicBite(request).run {
                        if(isSuccess)
                            emit(this)
                    }
                } catch (ex: Exception) {
                    Timber.d("shareMusicBite_exp :=> %s", ex.message)
                }
            }
    }

    /**
     * Updates three columns of an existing row instead of inserting one. A null likeText is stored
     * as an empty string.
     */
    override suspend fun insertVideo(data: VideoData) {
        savedBitesDao.updateSaveStatus(data.videoId, data.isSavedByUser)
        savedBitesDao.updateRating(data.videoId, data.likeCount)
        savedBitesDao.updateRecommendation(data.videoId, data.likeText ?: "")
    }
    /**
     * Sends a practice-update request for this video with the current cursor and emits only
     * successful responses.
     */
    override suspend fun unlikeBite(videoId: String): Flow<GenericResponse> = flow {
        (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
            val request = UpdateMusicBitePracticeRequest(
                userId = this,
                recommendationId = pageCursor,
                videoId = videoId
            )
            try {
                restClient.updateMusicBitePractice(request).run {
                    if(isSuccess)
                        emit(this)
                }
            } catch (ex: Exception) {
                Timber.d("updateMusicBitePractice_exp :=> %s", ex.message)
            }
        }
    }
    /**
     * Reports the watched percentage unchanged, along with the current cursor, and emits only
     * successful responses.
     */
    override suspend fun submitBiteRating(watchTimePercent: Int, videoId: String): Flow<GenericResponse> = flow {
        (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
            val request = UpdateBitesViewPortionRequest(
                userId = this,
                watchTimePercent = watchTimePercent,
                recommendationId = pageCursor,
                videoId = videoId
            )
            try {
                restClient.updateBitesViewPortion(request).run {
                    if(isSuccess)
                        emit(this)
                }
            } catch (ex: Exception) {
                Timber.d("updateBitesViewPortion_exp :=> %s", ex.message)
            }
        }
    }

    /**
     * Unlike the other calls, this one uses the caller's page number instead of the feed cursor,
     * and it emits DataState. A null videoData or artistId ends the flow without emitting. An
     * unsuccessful response is only logged, while a thrown exception emits an Error.
     */
    override suspend fun getBitesFromArtist(videoData: VideoData?, pageNumber : Int) = flow<DataState<GetMusicBiteFromArtistResponse>>{
        (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
            videoData?.artistId?.let { artistId ->
                val request = GetMusicBiteFromArtistRequest(
                    userId = this,
                    artistId = artistId,
                    pageNumber = pageNumber
                )
                try {
                    restClient.getMusicBiteFromArtist(request).run {
                        if(isSuccess())
                            emit(DataState.Success(this))
                        else
                            Timber.d("getMusicBiteFromArtist_exp :=> %s", message)
                    }
                } catch (ex: Exception) {
                    Timber.d("getMusicBiteFromArtist_exp :=> %s", ex.message)
                    emit(DataState.Error(Exception("getMusicBiteFromArtist failed")))
                }
            }
        }
    }

    //saved
    override suspend fun deleteBite(videoId: String): Flow<GenericResponse> = flow {
        (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
            // Sends a save-status request for the video with the current cursor and emits only
            // successful responses.
            val request = SaveMusicBiteRequest(
                userId = this,
                recommendationId = pageCursor,
                videoId = videoId
            )
            try {
                restClient.saveMusicBite(request).run {
                    if(isSuccess)
                        emit(this)
                }
            } catch (ex: Exception) {
                Timber.d("saveMusicBite_exp :=> %s", ex.message)
            }
        }
    }

    /**
     * Shared-preference keys that keep saved-bites paging across sessions.
     */
    companion object {
        private var lastPageKey  = "last_page_number_saved_bites"
        private var eopKey  = "eop_saved_bites"
    }
    /**
     * Emits at most twice: the local list right away, then the merged list after a successful
     * backend page.
     */
    override suspend fun getVideoList(): Flow<List<VideoData>> = flow {
        //list by local
        val localList = loadSavedBites()
        emit(localList)
        //call backend
        val pageNumber = preferenceHelper.get(lastPageKey, 0)
        val eop = preferenceHelper.get(eopKey, false)
        (FirebaseUserAuth.getInstance().getUserId() ?: FirebaseAuth.getInstance().uid)?.run {
            // Once the backend has reported the end of saved bites, only the local list is emitted
            // until the flag is overwritten.
            if(eop) return@flow
            val request = GetSavedBitesRequest(userId = this, pageNumber = pageNumber)
            try {
                restClient.getSavedBites(request).run {
                    if(isSuccess()) {
                        videos?.run {
                            val list = arrayListOf<String>()
                            for (video in localList) {
                                list.add(video.videoId)
                            }
                            // Local items keep their order and come first, and remote items
                            // already present by id are skipped. For local [a, b] and remote [b,
                            // c], the emitted list is [a, b, c].
                            val videoList = arrayListOf<VideoData>()
                            videoList.addAll(localList)
                            for (video in this) {
                                if(list.contains(video.videoId)) continue
                                videoList.add(video)
                            }
                            emit(videoList)
                            // The whole remote page goes to the store, including ids that were
                            // already local.
                            savedBitesDao.insertAll(this)
                        }
                        // A null page number leaves the stored one unchanged, so the next call
                        // asks for the same page again.
                        this.pageNumber?.run {
                            preferenceHelper.put(lastPageKey, this)
                        }
                        preferenceHelper.put(eopKey, isEndOfPage)
                    } else
                        Timber.d("getSavedBites_exp :=> %s", message)
                }
            } catch (ex: Exception) {
                Timber.d("getSavedBites_exp :=> %s", ex.message)
            }
        }
    }

    /**
     * Clears only the local store. The paging keys in shared preferences stay as they are.
     */
    override suspend fun clearBites() {
        savedBitesDao.clearAll()
    }
    /**
     * A failing read yields an empty list, so getVideoList still goes on to the backend.
     */
    private fun loadSavedBites() : List<VideoData>{
        return try {
            val list = savedBitesDao.getAllBites()
            list.toList()
        } catch (ex: Exception) {
            arrayListOf()
        }
    }

}
