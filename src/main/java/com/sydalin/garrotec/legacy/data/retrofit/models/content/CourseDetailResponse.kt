/*
 * Decodes the get-course-details reply: a message, a numeric message code and the nested
 * CourseDetail. The message has no getter, so it shows only through equals, hashCode and toString.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseDetailResponse {

    @SerializedName("message")
    @Expose
    private var message: String? = null

    /**
     * Stays 0 when the reply lacks message_code, since Gson keeps the initializer value for
     * missing keys.
     */
    @SerializedName("message_code")
    @Expose
    var messageCode: Int = 0
        private set

    @SerializedName("course_detail")
    @Expose
    var courseDetail: CourseDetail? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CourseDetailResponse) return false

        if (message != other.message) return false
        if (messageCode != other.messageCode) return false
        if (courseDetail != other.courseDetail) return false

        return true
    }

    /**
     * Adds messageCode as it is; with a null message, a null detail and code 5, the result goes
     * 31*0+5 = 5, then 31*5+0 = 155.
     */
    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + messageCode
        result = 31 * result + (courseDetail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CourseDetailResponse(message=$message, messageCode=$messageCode, courseDetail=$courseDetail)"
    }

}
