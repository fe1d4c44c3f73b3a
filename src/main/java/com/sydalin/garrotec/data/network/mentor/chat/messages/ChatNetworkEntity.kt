/*
 * Holds one chat message as Gson maps it from JSON, and can pass through an Android Parcel
 * together with its nested feedback items. isValidEntry checks the fields that
 * ChatNetworkEntityMapper later dereferences with !!, so callers should filter with it before
 * mapping. The parcel layout is a fixed sequence: strings as they are, nullable numbers and lists
 * behind a 1/0 flag, booleans as ints. writeToParcel and createFromParcel must keep that sequence
 * identical.
 */
package com.sydalin.garrotec.data.network.mentor.chat.messages

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.mentor.chat.feedback.ChatFeedbackNetworkEntity
import java.util.ArrayList

@Keep
class ChatNetworkEntity(
    @SerializedName("document_id")
    var documentId: String? = null,
    @SerializedName("message_type")
    var messageType: String? = null,
    @SerializedName("text_message")
    var text: String? = null,
    @SerializedName("audio_file_link")
    var remoteFilePath: String? = null,
    @SerializedName("user_type")
    var userType: String? = null,
    @SerializedName("sender_id")
    var senderId: String? = null,
    @SerializedName("sent_timestamp")
    var sentTime: Double? = null,
    @SerializedName("message_index")
    var index: Long = -1,
    @SerializedName("course_id")
    var courseId: String? = null,
    @SerializedName("module_id")
    var moduleId: String? = null,
    @SerializedName("lesson_id")
    var lessonId: String? = null,
    @SerializedName("lesson_name")
    var lessonName: String? = null,
    @SerializedName("lesson_title")
    var lessonTitle: String? = null,
    @SerializedName("is_mentor_lesson")
    var isMentorLesson: Boolean = false,
    @SerializedName("reviewed_document_id")
    var reviewedDocId: String? = null,
    @SerializedName("audio_duration")
    var audioDuration: Double = 0.0,
    @SerializedName("mentor_lesson_id")
    var mentorLessonId: String? = null,
    @SerializedName("mentor_lesson_name")
    var mentorLessonName: String? = null,
    @SerializedName("is_processing")
    var isProcessing: Boolean = true,
    @SerializedName("mentor_feedback")
    var feedback: List<ChatFeedbackNetworkEntity>? = null
) : Parcelable {

    // Declared outside the constructor and never written to the parcel, so after a parcel round
    // trip batch is back to 0.
    var batch: Int = 0

    // Needs the five ids and timestamps to be non-null and messageType to start with one of the
    // listed prefixes. Because the match is by prefix, "audio" and "audio-x" both pass, while
    // "video" fails.
    fun isValidEntry(): Boolean {
        return documentId != null &&
                messageType != null &&
                userType != null &&
                senderId != null &&
                sentTime != null &&
                ((messageType!!.startsWith("text")) ||
                        (messageType!!.startsWith("audio")) ||
                        (messageType!!.startsWith("review")) ||
                        (messageType!!.startsWith("submission")) ||
                        (messageType!!.startsWith("custom-recording")) ||
                        (messageType!!.startsWith("recent-practice")) ||
                        (messageType!!.startsWith("mentor-lesson")) ||
                        (messageType!!.startsWith("mentor-feedback")))
    }

    // Like the feedback class, the companion named CREATOR supplies the static field that Android
    // requires.
    companion object CREATOR : Parcelable.Creator<ChatNetworkEntity> {
        override fun createFromParcel(parcel: Parcel): ChatNetworkEntity {
            // Arguments are positional and follow the constructor order, which is also the order
            // writeToParcel uses; the trailing named feedback argument fills the last parameter.
            return ChatNetworkEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                feedback = if (parcel.readInt() != 0) {
                    // The size was written just before the elements, so exactly that many feedback
                    // records are read, each in its own layout.
                    val size = parcel.readInt()
                    val list = ArrayList<ChatFeedbackNetworkEntity>(size)
                    for (i in 0 until size) {
                        list.add(ChatFeedbackNetworkEntity.createFromParcel(parcel))
                    }
                    list
                } else null
            )
        }

        override fun newArray(size: Int): Array<ChatNetworkEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(messageType)
        parcel.writeString(text)
        parcel.writeString(remoteFilePath)
        parcel.writeString(userType)
        parcel.writeString(senderId)
        // sentTime is nullable, so a 1/0 flag precedes the double; audioDuration below is non-null
        // and is written bare.
        if (sentTime != null) {
            parcel.writeInt(1)
            parcel.writeDouble(sentTime!!)
        }
        else {
            parcel.writeInt(0)
        }
        // index defaults to -1 when JSON omits it, and the parcel keeps that value.
        parcel.writeLong(index)
        parcel.writeString(courseId)
        parcel.writeString(moduleId)
        parcel.writeString(lessonId)
        parcel.writeString(lessonName)
        parcel.writeString(lessonTitle)
        // Booleans travel as 1 or 0 and are read back as "!= 0".
        parcel.writeInt(if(isMentorLesson) 1 else 0)
        parcel.writeString(reviewedDocId)
        parcel.writeDouble(audioDuration)
        parcel.writeString(mentorLessonId)
        parcel.writeString(mentorLessonName)
        parcel.writeInt(if(isProcessing) 1 else 0)
        // Layout is flag 1, then the count, then each element; flag 0 alone stands for a null
        // list, which keeps null distinct from an empty list.
        if (feedback != null) {
            parcel.writeInt(1)
            parcel.writeInt(feedback!!.size)
            for (entity in feedback!!) {
                entity.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
