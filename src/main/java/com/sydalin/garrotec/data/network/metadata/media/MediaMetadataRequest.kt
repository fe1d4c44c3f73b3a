/*
 * Request body asking for one lesson's media metadata on behalf of a user.
 */
package com.sydalin.garrotec.data.network.metadata.media

import com.google.gson.annotations.SerializedName

class MediaMetadataRequest (

    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("lesson_id")
    private val lessonId: String,

    @SerializedName("platform")
    private val platform : String

) {
    /**
     * The two-argument form fixes the platform to android.
     */
    constructor(uid: String, lessonId: String) : this(uid, lessonId, "android")
}
