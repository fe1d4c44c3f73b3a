/*
 * Carries one feedback item of a chat message: Gson fills it from JSON through the SerializedName
 * keys, and the Parcelable code moves it between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, or every value after the
 * first mismatch is misread.
 */
package com.sydalin.garrotec.data.network.mentor.chat.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ChatFeedbackNetworkEntity(
    @SerializedName("message_type")
    var messageType: String,
    @SerializedName("text_message")
    var text: String? = null,
    @SerializedName("audio_key")
    var audioKey: String? = null,
    @SerializedName("audio_duration")
    var audioDuration: Double? = null,
    @SerializedName("highlight_position")
    var highlightPosition: Int = 0
): Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<ChatFeedbackNetworkEntity> {
        override fun createFromParcel(parcel: Parcel): ChatFeedbackNetworkEntity {
            // Arguments are positional and mirror writeToParcel; messageType is read with !!, so a
            // parcel holding a null string there throws.
            return ChatFeedbackNetworkEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChatFeedbackNetworkEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType)
        parcel.writeString(text)
        parcel.writeString(audioKey)
        // A 1 or 0 flag comes before the nullable duration, so the reader knows whether a double
        // follows.
        if (audioDuration != null) {
            parcel.writeInt(1)
            parcel.writeDouble(audioDuration!!)
        }
        else {
            parcel.writeInt(0)
        }
        parcel.writeInt(highlightPosition)
    }
}
