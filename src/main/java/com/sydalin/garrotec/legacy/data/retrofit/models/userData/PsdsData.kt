/*
 * Carries one practice or evaluation event, nested as psd_data in UserPsdsBodyRequest and sent
 * through logPsds. Most fields are nullable and, under Gson's default of skipping nulls, are not
 * sent until set. timeStamp, totalPracticeTimeMs and isFullPracticeDone are primitives that are
 * always sent, as 0 or false if untouched. Several setters below write the same field, so when
 * more than one is called the last write wins.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.userData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PsdsData {
    @SerializedName("lesson_id")
    @Expose
    var lessonId: String? = null

    @SerializedName("module_id")
    @Expose
    var moduleId: String? = null

    @SerializedName("course_id")
    @Expose
    var courseId: String? = null

    @SerializedName("tradition_id")
    @Expose
    var traditionId: String? = null

    @SerializedName("media_id")
    @Expose
    var mediaId: String? = null

    @SerializedName("answer")
    @Expose
    var answer: String? = null

    @SerializedName("score")
    @Expose
    var score: Double? = null

    @SerializedName("lesson_score")
    @Expose
    var lessonScore: Double? = null

    @SerializedName("media_type")
    @Expose
    var mediaType: String? = null

    /**
     * Written by setDuration as well as directly; the name says milliseconds, and an Int holds up
     * to about 24.8 days of them.
     */
    @SerializedName("lesson_len_ms")
    @Expose
    var lessonLenMs: Int? = null

    @SerializedName("num_loops")
    @Expose
    var numLoops: Int? = null

    @SerializedName("s3_pitch_file_key")
    @Expose
    var s3PitchFileKey: String? = null

    @SerializedName("s3_feedback_file_key")
    @Expose
    var s3FeedbackFileKey: String? = null

    @SerializedName("s3_audio_file_key")
    @Expose
    var s3AudioFileKey: String? = null

    @SerializedName("is_archived")
    @Expose
    private var isArchived: Boolean? = null

    @SerializedName("is_headphones_connected")
    @Expose
    var isHeadphonesConnected: Boolean? = null

    @SerializedName("lesson_type")
    @Expose
    var lessonType: String? = null

    @SerializedName("lesson_shruti_id")
    @Expose
    var lessonShrutiId: String? = null

    @SerializedName("session_name")
    @Expose
    var sessionName: String? = null

    /**
     * Serialized under the camelCase key timeStamp, unlike the snake_case keys around it.
     */
    @SerializedName("timeStamp")
    @Expose
    var timeStamp: Long = 0

    @SerializedName("total_practice_time_ms")
    @Expose
    var totalPracticeTimeMs: Long = 0

    @SerializedName("practice_type")
    @Expose
    var practiceType: String? = null

    @SerializedName("is_full_practice_done")
    @Expose
    var isFullPracticeDone: Boolean = false

    @SerializedName("chosen_answer")
    @Expose
    private var chosenAnswer: String? = null

    /**
     * status, note, version and error are sent but left out of toString, so logs will not show
     * them.
     */
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("note")
    @Expose
    var note: String? = null

    @SerializedName("version")
    @Expose
    var version: Int? = null

    @SerializedName("error")
    @Expose
    var error: String? = null

    // Setters under the names the callers use, each writing the field above that holds the value.
    fun setDuration(duration: Int) {
        lessonLenMs = duration
    }

    /**
     * setType and setSessionType both write practiceType, so calling setType("a") and then
     * setSessionType("b") leaves "b".
     */
    fun setType(type: String?) {
        practiceType = type
    }

    fun setSessionType(type: String?) {
        practiceType = type
    }

    /**
     * setShrutiId and setShruti are interchangeable; both write lessonShrutiId.
     */
    fun setShrutiId(shrutiId: String?) {
        lessonShrutiId = shrutiId
    }

    fun setShruti(shrutiId: String?) {
        lessonShrutiId = shrutiId
    }

    /**
     * All three audio setters write s3AudioFileKey, so a value passed to setRecordingFilePath is
     * sent under s3_audio_file_key exactly as given.
     */
    fun setAudioFile(key: String?) {
        s3AudioFileKey = key
    }

    fun setAudioFileName(key: String?) {
        s3AudioFileKey = key
    }

    fun setRecordingFilePath(key: String?) {
        s3AudioFileKey = key
    }

    /**
     * Writes mediaType, which toString logs as recMediaType.
     */
    fun setAudioMimeType(type: String?) {
        mediaType = type
    }

    /**
     * Widens to Long without scaling, so 90000 stays 90000 ms; because the parameter is an Int,
     * one call is capped at Int.MAX_VALUE ms.
     */
    fun setTimeSpent(timeSpentMs: Int) {
        totalPracticeTimeMs = timeSpentMs.toLong()
    }

    /**
     * Stores the count in numLoops, which is sent as num_loops.
     */
    fun setSessionCount(count: Int) {
        numLoops = count
    }

    override fun toString(): String {
        return "PsdsData(lessonId=$lessonId, moduleId=$moduleId, courseId=$courseId, " +
                "traditionId=$traditionId, mediaId=$mediaId, answer=$answer, score=$score, " +
                "lessonScore=$lessonScore, recMediaType=$mediaType, lessonLenMs=$lessonLenMs, " +
                "numLoops=$numLoops, s3PitchFileKey=$s3PitchFileKey, " +
                "s3FeedbackFileKey=$s3FeedbackFileKey, s3AudioFileKey=$s3AudioFileKey, " +
                "isArchived=$isArchived, isHeadphonesConnected=$isHeadphonesConnected, " +
                "lessonType=$lessonType, lessonShrutiId=$lessonShrutiId, sessionName=$sessionName, " +
                "timeStamp=$timeStamp, totalPracticeTime=$totalPracticeTimeMs, " +
                "practiceType=$practiceType, isPracticeComplete=$isFullPracticeDone, chosenAnswer=$chosenAnswer)"
    }

}
