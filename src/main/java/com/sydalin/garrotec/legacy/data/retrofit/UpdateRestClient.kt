package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the update server ("base_url_update_api") whether this app version must or may update.
 */
interface UpdateRestClient {

    @POST("/update-app")
    fun updateApp(@Body updateRequest: UpdateRequest): Call<UpdateResponse>
}
