package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.data.network.bites.GetMusicBiteFromArtistResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.ui.features.bites.BitesData
import com.sydalin.garrotec.ui.features.bites.VideoData

import kotlinx.coroutines.flow.Flow

/**
 * Repository for handling data operations for bites
 */
interface BytesRepository {

    /**
     * Observe bites list and end of page.
     */
    fun observeBites(forceReload: Boolean): Flow<BitesData>

    /**
     * This suspends and then returns a Flow, so callers need a coroutine before they can collect.
     */
    suspend fun getVideoList(): Flow<List<VideoData>>
    suspend fun insertVideo(videoData: VideoData)
    suspend fun removeVideo(videoData: VideoData)
    suspend fun updateVideo(videoData: VideoData)
    suspend fun clearBites()

    /**
     * Like a bite
     */
    suspend fun likeBite(biteId: String): Flow<GenericResponse?>

    /**
     * Unlike a bite
     */
    suspend fun unlikeBite(biteId: String): Flow<GenericResponse?>

    /**
     * Update bite rating
     */
    suspend fun submitBiteRating(rating: Int, biteId: String): Flow<GenericResponse>

    /**
     * Change status of the bite.
     */
    suspend fun updateBiteStatus(biteId: String, status: Int): Flow<GenericResponse>

    /**
     * pageNumber picks which page of results for forVideo is fetched; the response comes wrapped
     * in DataState.
     */
    suspend fun getBitesFromArtist(
        forVideo: VideoData?,
        pageNumber: Int
    ): Flow<DataState<GetMusicBiteFromArtistResponse>>

    /**
     * Like likeBite and unlikeBite, this may emit a null response, unlike the rating and status
     * updates.
     */
    suspend fun deleteBite(biteId: String): Flow<GenericResponse?>
}
