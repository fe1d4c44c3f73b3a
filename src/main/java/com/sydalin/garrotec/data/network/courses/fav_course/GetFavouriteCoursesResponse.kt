/*
 * Wraps the server's favourites response, which holds a numeric code, a message and the data
 * block.
 */
package com.sydalin.garrotec.data.network.courses.fav_course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetFavouriteCoursesResponse (
    @SerializedName("message_code") @Expose private val messageCode: Int? = null,
    @SerializedName("message") @Expose private val message: String? = null,
    @SerializedName("data") @Expose val data: FavouriteCoursesData? = null,
){
    /**
     * True only when messageCode is exactly 200; a null or any other code gives false.
     */
    val isSuccess get(): Boolean {
        return messageCode == 200
    }
}
