/*
 * Body sent to the search endpoint and serialized by Gson under the annotated keys. platform and
 * appVersion use their defaults unless the caller passes other values.
 */
package com.sydalin.garrotec.data.network.globalsearch

import com.google.gson.annotations.SerializedName

data class GlobalSearchRequest(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("search_term")
    val searchTerm: String,

    @SerializedName("mode")
    val searchMode: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var  appVersion:Int = 1142

)
