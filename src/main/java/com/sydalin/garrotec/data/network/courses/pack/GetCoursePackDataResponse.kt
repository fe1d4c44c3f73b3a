/*
 * Gson-mapped reply for course packs: a nullable list of packs, plus a message text and a numeric
 * message code.
 */
package com.sydalin.garrotec.data.network.courses.pack

import com.google.gson.annotations.SerializedName

data class GetCoursePackDataResponse(
    @SerializedName("course_packs") var coursePacks: List<CoursePack>?,
    @SerializedName("message") var message: String,
    @SerializedName("message_code") var messageCode: Int
)
