package com.sydalin.garrotec.data.network.banners

import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.data.network.bites.GetAllBytesRequest
import com.sydalin.garrotec.data.network.bites.GetAllBytesResponse
import com.sydalin.garrotec.data.network.bites.GetMusicBiteFromArtistRequest
import com.sydalin.garrotec.data.network.bites.GetMusicBiteFromArtistResponse
import com.sydalin.garrotec.data.network.bites.GetSavedBitesRequest
import com.sydalin.garrotec.data.network.bites.GetSavedBitesResponse
import com.sydalin.garrotec.data.network.bites.RateMusicBiteRequest
import com.sydalin.garrotec.data.network.bites.SaveMusicBiteRequest
import com.sydalin.garrotec.data.network.bites.ShareMusicBiteRequest
import com.sydalin.garrotec.data.network.bites.UpdateBitesViewPortionRequest
import com.sydalin.garrotec.data.network.bites.UpdateMusicBitePracticeRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit interface for Bytes (Music Bites) API operations
 *
 * This interface defines all bytes-related endpoints:
 * - Get All Bytes (paginated feed)
 * - Get Music Bites by Artist
 * - Get Saved Bites
 * - Rate Music Bite
 * - Save Music Bite
 * - Share Music Bite
 * - Update View Progress
 * - Mark Practiced
 *
 * All endpoints are POST requests with JSON body
 */
interface BytesRestClient {

    /**
     * Get paginated feed of all music bites
     *
     * @param request Request body with user_id, platform, app_version, page_number, recommendatation_id
     * @return Response containing list of music bites
     *
     * Example:
     * ```
     * val response = api.getAllBytes(GetAllBytesRequest(userId = userId))
     * ```
     */
    @POST("get-all-bytes")
    suspend fun getAllBytes(@Body request: GetAllBytesRequest): GetAllBytesResponse

    /**
     * Get music bites from a specific artist
     *
     * Returns music bites filtered by artist_id
     *
     * @param request Request body with user_id, platform, app_version, artist_id, page_number
     * @return Response containing music bites from the specified artist
     *
     * Example:
     * ```
     * val response = api.getMusicBiteFromArtist(
     *     GetMusicBiteFromArtistRequest(
     *         userId = userId,
     *         artistId = "12345"
     *     )
     * )
     * ```
     */
    @POST("get-music-bite-from-artist")
    suspend fun getMusicBiteFromArtist(
        @Body request: GetMusicBiteFromArtistRequest
    ): GetMusicBiteFromArtistResponse

    /**
     * Get saved/bookmarked music bites
     *
     * Returns user's saved bites
     *
     * @param request Request body with user_id and optional page_number
     * @return Response containing saved music bites
     *
     * Example:
     * ```
     * val response = api.getSavedBites(GetSavedBitesRequest(userId = userId))
     * ```
     */
    @POST("get-saved-bites")
    suspend fun getSavedBites(@Body request: GetSavedBitesRequest): GetSavedBitesResponse

    /**
     * Rate a music bite
     *
     * Submit user rating for a music bite
     *
     * @param request Request body with user_id, platform, app_version, rating, recommendation_id, video_id
     * @return Response indicating success/failure
     *
     * Example:
     * ```
     * val response = api.rateMusicBite(
     *     RateMusicBiteRequest(
     *         userId = userId,
     *         rating = 4,
     *         recommendationId = "recommendation-123",
     *         videoId = "video-789"
     *     )
     * )
     * ```
     */
    @POST("rate-music-bite")
    suspend fun rateMusicBite(@Body request: RateMusicBiteRequest): GenericResponse

    /**
     * Save/bookmark a music bite
     *
     * Add music bite to user's saved collection
     *
     * @param request Request body with user_id, platform, app_version, recommendation_id, video_id
     * @return Response indicating success/failure
     *
     * Example:
     * ```
     * val response = api.saveMusicBite(
     *     SaveMusicBiteRequest(
     *         userId = userId,
     *         recommendationId = "recommendation-123",
     *         videoId = "video-789"
     *     )
     * )
     * ```
     */
    @POST("save-music-bite")
    suspend fun saveMusicBite(@Body request: SaveMusicBiteRequest): GenericResponse

    /**
     * Share a music bite
     *
     * Record share action
     *
     * @param request Request body with user_id, platform, app_version, recommendation_id, video_id
     * @return Response indicating success/failure
     *
     * Example:
     * ```
     * val response = api.shareMusicBite(
     *     ShareMusicBiteRequest(
     *         userId = userId,
     *         recommendationId = "recommendation-123",
     *         videoId = "video-789"
     *     )
     * )
     * ```
     */
    @POST("share-music-bite")
    suspend fun shareMusicBite(@Body request: ShareMusicBiteRequest): GenericResponse

    /**
     * Update view progress for a music bite
     *
     * Track watch time percentage
     *
     * @param request Request body with user_id, platform, app_version, watch_time_percent, recommendation_id, video_id
     * @return Response indicating success/failure
     *
     * Example:
     * ```
     * val response = api.updateBitesViewPortion(
     *     UpdateBitesViewPortionRequest(
     *         userId = userId,
     *         watchTimePercent = 75,
     *         recommendationId = "recommendation-123",
     *         videoId = "video-789"
     *     )
     * )
     * ```
     */
    @POST("update-bites-view-portion")
    suspend fun updateBitesViewPortion(@Body request: UpdateBitesViewPortionRequest): GenericResponse

    /**
     * Mark music bite as practiced
     *
     * Record practice action
     *
     * @param request Request body with user_id, platform, app_version, recommendation_id, video_id
     * @return Response indicating success/failure
     *
     * Example:
     * ```
     * val response = api.updateMusicBitePractice(
     *     UpdateMusicBitePracticeRequest(
     *         userId = userId,
     *         recommendationId = "recommendation-123",
     *         videoId = "video-789"
     *     )
     * )
     * ```
     */
    @POST("update-music-bite-practice")
    suspend fun updateMusicBitePractice(@Body request: UpdateMusicBitePracticeRequest): GenericResponse
}
