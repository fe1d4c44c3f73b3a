/*
 * Loads mentor chat details cache first, then from the network. A response cached in preferences
 * is emitted at once when useCache allows it; otherwise Loading is emitted. A network response
 * with code 200, 404 or 405 replaces the cache and is emitted as Success. Other codes and
 * exceptions become an Error only if no cached value was emitted.
 */
package com.sydalin.garrotec.data.repository.mentor

import android.util.Log
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsRequest
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import kotlinx.coroutines.flow.FlowCollector

class FetchMentorDetailsFlow(
    private val useCache: Boolean,
    private val repository: ChatRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<DataState<GetMentorChatDetailsResponse>>) {
        var cacheReturned = false
        var result: GetMentorChatDetailsResponse? = null
        val stored = GarrotecApplication.prefs.getString("mentor_details_response_cache", null)
        Log.e("MENTORCHATDETAILS", "Cache data = $stored")
        // With no stored string, Gson yields null, so a first run takes the Loading branch.
        result = Gson().fromJson(stored, GetMentorChatDetailsResponse::class.java)
        // When useCache is false, a readable cache is parsed but ignored, and the caller sees
        // Loading first.
        if (result != null && useCache) {
            cacheReturned = true
            collector.emit(DataState.Success(result))
        } else {
            collector.emit(DataState.Loading)
        }
        val request = GetMentorChatDetailsRequest().apply {
            userId = repository.auth.userId
            platform = "android"
        }
        try {
            val response =
                repository.client.getMentorChatDetails(request) ?: return
            // Codes 404 and 405 are cached and emitted as Success just like 200, so the caller
            // gets the response with its messageCode unchanged.
            if (response.messageCode == 200 || response.messageCode == 404 || response.messageCode == 405) {
                val json = Gson().toJson(response)
                Log.e("MENTORCHATDETAILS", "Network data = $json")
                GarrotecApplication.prefs.edit()
                    .putString(
                        "mentor_details_response_cache",
                        json
                    ).apply()
                collector.emit(DataState.Success(response))
            } else if (!cacheReturned) {
                collector.emit(
                    DataState.Error(
                        GarrotecException(
                            response.messageCode,
                            "${response.message} REQUEST: $request RESPONSE: $response"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // An exception stays silent only when cached data was already emitted.
            if (!cacheReturned)
                collector.emit(DataState.Error(e))
        }
    }
}
