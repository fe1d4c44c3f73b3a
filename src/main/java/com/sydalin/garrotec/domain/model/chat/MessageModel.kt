/*
 * Holds one chat message and classifies it by its messageType string, with audio handling
 * inherited from AudioModel through the folder and file names it overrides. The secondary
 * constructor fills the fields, and setCourseDetails and setUpdatedMentorLesson patch them later.
 * The type checks feed getResolvedMessageType and describeMessage for display. Audio length comes
 * from the cached file: loadLocalDuration or getDuration read it and keep the formatted text in
 * the private duration field, which needsLocalDuration tests to decide whether a lookup is still
 * due. Equality and hashing use documentId alone.
 */
package com.sydalin.garrotec.domain.model.chat

import android.content.Context
import android.os.Bundle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import java.io.File
import timber.log.Timber

class MessageModel(documentId: String) : AudioModel() {

    var documentId = documentId
    val sentTimestampSeconds
        get() = DateUtils.startOfDayMillis(sentTimestamp.toLong()) / 1000.0

    enum class MessageType {
        INCOMING_TEXT,
        OUTGOING_TEXT,
        INCOMING_AUDIO,
        OUTGOING_AUDIO,
        MENTOR_LESSON,
        LESSON_FEEDBACK,
        NONE
    }

    var batch = 0
    var index = -1L
    /**
     * Seconds since the epoch as a fraction, from wall-clock millis divided by 1000; the secondary
     * constructor overwrites it with the stored value.
     */
    var sentTimestamp = System.currentTimeMillis() / 1000.0
    var courseId: String? = null
    var lessonId: String? = null
    var lessonName: String? = null
    var moduleId: String? = null
    var reviewedDocId: String? = null
    var senderId = ""
    /**
     * Only the secondary constructor can set this. An instance built from documentId alone keeps
     * the empty string, which matches no type check and resolves to NONE.
     */
    var messageType = ""
        private set
    var userType = ""
    var textMessage: String? = ""
    var audioRemoteKey: String? = null
    var audioDuration = 0.0
    var mentorLesson: MentorLessonModel? = null
    var feedbackList: List<FeedbackModel>? = null
    var feedbackForMentorLesson: Boolean = false
    var senderName: String? = null
    /**
     * Sends left for this message; while any remain, a send reports Loading before its result.
     */
    var remainingAttempts: Int = 0
    var reviewedDocDurationSet: Boolean = false
        private set
    var reviewedDocDuration: String? = null
        set(value) {
            field = value
            // Any assignment sets the flag, including null, so callers can tell an explicit null
            // apart from a value never assigned.
            reviewedDocDurationSet = true
        }

    /**
     * Formatted length cache filled by getDuration or loadLocalDuration; null means no length has
     * been read from a file yet.
     */
    private var duration: String? = null

    companion object {
        // Builds the short preview text shown for a message of the given type
        @JvmStatic
        fun describeMessage(
            context: Context,
            messageType: String,
            duration: Double,
            reviewedDocDuration: String?,
            senderName: String?,
        ): String {
            // Seconds become milliseconds for formatTime, and the result is wrapped in parentheses
            // with a leading space: 3.2 passes 3200 ms. Zero or negative durations add nothing.
            val formattedDuration = if (duration > 0) {
                MediaPlayerUtils.formatTime(
                    (duration * 1000).toLong(), false
                ).let { " ($it)" }
            } else ""
            // Types that no branch names yield an empty preview. Only mentor lessons use
            // reviewedDocDuration, and they add the sender name on a second line when it is known.
            return when {
                messageType == "mentor-lesson" -> {
                    if (senderName != null)
                        "\uD83C\uDF99\uFE0F\uFE0F ${reviewedDocDuration}${formattedDuration}" +
                                "\n$senderName"
                    else
                        "\uD83C\uDF99\uFE0F\uFE0F $reviewedDocDuration$formattedDuration"
                }

                messageType == "submission" ||
                        messageType == "custom-recording" ||
                        messageType == "recent-practice" ||
                        messageType == "audio" -> {
                    "\uD83C\uDFA4 ${context.getString(R.string.voice_message)}$formattedDuration"
                }

                messageType == "mentor-feedback" ||
                        messageType == "review" -> {
                    "\uD83C\uDF99\uFE0F\uFE0F ${context.getString(R.string.review_text)}$formattedDuration"
                }

                else -> {
                    ""
                }
            }
        }
    }

    constructor(
        documentId: String,
        batch: Int,
        index: Long,
        senderId: String,
        messageType: String,
        userType: String,
        sentTimestamp: Double,
        textMessage: String?,
        localPath: String? = null,
        audioRemoteKey: String? = null,
        audioDuration: Double? = null,
        reviewedDocId: String? = null,
        courseId: String? = null,
        moduleId: String? = null,
        lessonId: String? = null
    ) : this(documentId) {
        this.courseId = courseId
        this.moduleId = moduleId
        this.lessonId = lessonId
        this.localPath = localPath
        this.batch = batch
        this.index = index
        this.sentTimestamp = sentTimestamp
        this.reviewedDocId = reviewedDocId
        this.senderId = senderId
        this.messageType = messageType
        this.userType = userType
        this.textMessage = textMessage
        this.audioRemoteKey = audioRemoteKey
        // A null audioDuration is stored as 0.0, which describeMessage and getDuration treat as an
        // unknown length.
        this.audioDuration = audioDuration ?: 0.0
    }

    fun setCourseDetails(bundle: Bundle?) {
        // A null bundle leaves the fields unchanged; a missing key sets its matching field to
        // null.
        bundle?.let {
            Timber.d("STUDENT_LESSON_SUBMISSION :=> %s", it.toString())
            courseId = it.getString("course_id")
            moduleId = it.getString("module_id")
            lessonId = it.getString("lesson_id")
            lessonName = it.getString("lesson_name")
        }

    }

    override fun getFolderName(): String {
        return "chats"
    }

    override fun getFileName(): String {
        // Slashes in the remote key become underscores so it forms one flat name under the chats
        // folder, e.g. a/b.m4a becomes a_b.m4a. Throws when audioRemoteKey is null.
        return audioRemoteKey!!.replace("/", "_")
    }

    val isMentorLesson: Boolean
        get() = messageType == "mentor-lesson"

    val isOutgoing: Boolean
        get() = senderId == FirebaseUserAuth.getInstance().userId

    val isSubmission : Boolean
        get() {
            return messageType == "submission" ||
                    messageType == "custom-recording" ||
                    messageType == "recent-practice"
        }

    val isReview: Boolean
        get() {
            return messageType == "review"
        }

    fun setUpdatedMentorLesson(lesson: MentorLessonModel): Boolean {
        // Matches by mentorLessonUid. On a match only the processing flag and audio length are
        // copied, and the length is mirrored onto this message's audioDuration for previews.
        // Otherwise it returns false and changes nothing.
        if (lesson.mentorLessonUid == this.mentorLesson?.mentorLessonUid) {
            this.mentorLesson!!.isProcessing = lesson.isProcessing
            this.mentorLesson!!.audioDuration = lesson.audioDuration
            this.audioDuration = lesson.audioDuration.toDouble()
            return true
        }
        return false
    }

    fun getDuration(context: Context): String? {
        // Only a length read from the local file is cached. The fallback from audioDuration is
        // recomputed on each call; for example, 2.5 gives formatTime of 2500 ms. Null comes back
        // when neither source has a length.
        if (duration == null) {
            val durationLong = MediaPlayerUtils.getDuration(
                localPath, context
            ) ?: return if (audioDuration > 0) {
                MediaPlayerUtils.formatTime((audioDuration * 1000).toLong(), false)
            } else null
            duration = MediaPlayerUtils.formatTime(durationLong.toLong(), false)
        }
        return duration
    }

    fun getResolvedMessageType(): MessageType {
        // Direction is checked first, so an outgoing mentor-lesson or mentor-feedback resolves to
        // OUTGOING_AUDIO. Only incoming audio is split by subtype, and a type that is neither text
        // nor audio gives NONE.
        return if (isOutgoing && isTextMessage())
            MessageType.OUTGOING_TEXT
        else if (isOutgoing && isAudioMessage())
            MessageType.OUTGOING_AUDIO
        else if (!isOutgoing && isTextMessage())
            MessageType.INCOMING_TEXT
        else if (!isOutgoing && isAudioMessage()) {
            if (messageType == "mentor-feedback")
                MessageType.LESSON_FEEDBACK
            else if (messageType == "mentor-lesson")
                MessageType.MENTOR_LESSON
            else
                MessageType.INCOMING_AUDIO
        } else
            MessageType.NONE
    }

    /**
     * An audio message whose length is not known yet, read from its cached file when there is one.
     */
    fun needsLocalDuration(): Boolean = isAudioMessage() && audioRemoteKey != null && duration == null

    fun isTextMessage(): Boolean {
        return messageType == "text"
    }

    fun isAudioMessage(): Boolean {
        // Includes review and the mentor types, which isSubmission leaves out.
        return messageType == "audio" ||
                messageType == "review" ||
                messageType == "submission" ||
                messageType == "custom-recording" ||
                messageType == "recent-practice" ||
                messageType == "mentor-lesson" ||
                messageType == "mentor-feedback"
    }

    /**
     * Identity is documentId alone, so two instances with different contents but the same id are
     * equal. Keep documentId unchanged while the instance is a key in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageModel) return false

        if (documentId != other.documentId) return false

        return true
    }
    override fun hashCode(): Int {
        return documentId.hashCode()
    }

    // True when the message audio and every audio feedback file are available locally
    val hasMessageFilesDownloaded: Boolean get() {
        Timber.d("hasMessageFilesDownloaded :=> pt1")
        // Requires an existing cached file for a message whose id does not start with local. Then
        // every AUDIO_TYPE feedback needs a localPath, while a null or empty feedback list counts
        // as complete.
        return if (localPath != null && File(localPath).exists() && !isLocal) {
            Timber.d("hasMessageFilesDownloaded :=> pt2")
            feedbackList?.let { list ->
                if (list.size > 0) {
                    Timber.d("hasMessageFilesDownloaded :=> pt3")
                    var allDownloaded = true
                    for (model in list) {
                        Timber.d("hasMessageFilesDownloaded :=> pt4")
                        if (model.messageType == FeedbackModel.AUDIO_TYPE && model.localPath == null) {
                            Timber.d("hasMessageFilesDownloaded :=> pt5")
                            allDownloaded = false
                        }
                    }
                    allDownloaded
                } else {
                    Timber.d("hasMessageFilesDownloaded :=> pt6")
                    true
                }
            } ?: run {
                Timber.d("hasMessageFilesDownloaded :=> pt6")
                true
            }
        } else {
            Timber.d("hasMessageFilesDownloaded :=> pt7")
            false
        }
    }

    override fun toString(): String {
        // Lists every field, including the private duration cache.
        return "MessageModel(documentId='$documentId', batch=$batch, index=$index, " +
                "sentTimestamp=$sentTimestamp, courseId=$courseId, lessonId=$lessonId, " +
                "lessonName=$lessonName, moduleId=$moduleId, reviewedDocId=$reviewedDocId, " +
                "senderId='$senderId', messageType='$messageType', userType='$userType', " +
                "textMessage=$textMessage, audioRemoteKey=$audioRemoteKey, " +
                "audioDuration=$audioDuration, mentorLesson=$mentorLesson, " +
                "feedbackList=$feedbackList, feedbackForMentorLesson=$feedbackForMentorLesson, " +
                "senderName=$senderName, reviewedDocDurationSet=$reviewedDocDurationSet, " +
                "reviewedDocDuration=$reviewedDocDuration, duration=$duration)"
    }

    val isLocal: Boolean
        get() = documentId.startsWith("local")

    fun loadLocalDuration(context: Context) {
        // Looks under filesDir/chats for the file named by getFileName; on success both the
        // duration cache and localPath point at it. Any exception, including one from a null
        // audioRemoteKey, is logged and leaves both unset.
        try {
            val customDir = File(context.filesDir.toString() + "/" + getFolderName())
            val customFile = File(customDir.absolutePath + "/" + getFileName())

            if (customFile.exists()) {
                val durationMillis = MediaPlayerUtils.getDuration(customFile.absolutePath, context)
                durationMillis?.let {
                    duration = MediaPlayerUtils.formatTime(it.toLong(), false)
                    localPath = customFile.absolutePath
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
