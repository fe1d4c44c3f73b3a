/*
 * A chat list row for either a group chat or a mentor chat, which can be passed between Android
 * components by writing it into a Parcel by hand. The private Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both in the same way. Computed getters pick the avatar, title and badge text from
 * chatType and the mutable preview and count fields.
 */
package com.sydalin.garrotec.domain.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.sydalin.garrotec.R

@Keep
data class ChatListEntry(
    val documentId: String,
    val chatType: String,
    val mentorId: String?,
    val mentorName: String?,
    val mentorImage: String?,
    val groupId: String? = null,
    var groupName: String? = null,
    val languages: List<String>? = null,
    var latestMessagePreview: String? = null,
    var latestMessageType: String? = null,
    var latestMessageTimeStamp: String? = null,
    val groupMembers: List<User>? = null,
    var unreadCount: Int = 0,
) : Parcelable {

    /**
     * A null documentId or chatType in the parcel makes the !! throw, so writers must always
     * supply both.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,                                          // documentId
        parcel.readString()!!,                                          // chatType
        parcel.readString(),                                     // mentorId
        parcel.readString(),                                     // mentorName
        parcel.readString(),                                     // mentorImage
        parcel.readString(),                                     // groupID
        parcel.readString(),                                     // groupName
        parcel.createStringArrayList(),                                 // languages
        parcel.readString(),                                     // latestMessagePreview
        parcel.readString(),                                     // latestMessageType
        parcel.readString(),                                     // latestMessageTimeStamp
        if (parcel.readInt() != 0) {                                                     // groupMembers
            // This second int is the member count, written only after a presence flag of 1.
            parcel.readInt().let { size ->
                ArrayList<User>(size).apply {
                    // Each User is read with its own CREATOR, so this only works if
                    // User.writeToParcel writes exactly what that CREATOR reads.
                    repeat(size) { add(User.CREATOR.createFromParcel(parcel)) }
                }
            }
        } else {
            null
        },
        parcel.readInt()                                               // unreadCount
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(documentId)
        writeString(chatType)
        writeString(mentorId)
        writeString(mentorName)
        writeString(mentorImage)
        writeString(groupId)
        writeString(groupName)
        // Android writes a null list as a length of -1, and createStringArrayList reads that back
        // as null, so null and empty lists stay different.
        writeStringList(languages)
        writeString(latestMessagePreview)
        writeString(latestMessageType)
        writeString(latestMessageTimeStamp)
        // The flag keeps null apart from an empty list: null writes only 0, and an empty list
        // writes 1 followed by a count of 0.
        if (groupMembers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groupMembers.size)
            for (user in groupMembers) {
                user.writeToParcel(out, flags)
            }
        }
        writeInt(unreadCount)
    }

    override fun describeContents(): Int = 0

    val avatarPlaceHolder: Int
        get() = if (isGroupChat) {
            R.drawable.ic_chat_group_avatar
        } else {
            R.drawable.ic_chat_mentor_avatar
        }

    /**
     * Any chatType other than "group", including unknown values, is treated as a mentor chat.
     */
    val isGroupChat: Boolean
        get() = chatType == CHAT_TYPE_GROUP

    /**
     * The title can be null when the chosen name field is null.
     */
    val title: String?
        get() = if (isGroupChat) {
            groupName
        } else {
            mentorName
        }

    /**
     * The badge is capped, so 150 shows "99+" and 99 shows "99".
     */
    val unreadCountText: String
        get() = if(unreadCount > 99){
            "99+"
        }else{
            unreadCount.toString()
        }

    // True when the preview holds non-blank text.
    val isSnippetTextOrEmpty: Boolean
        get() = !latestMessagePreview.isNullOrBlank()

    companion object {
        const val CHAT_TYPE_GROUP = "group"
        const val CHAT_TYPE_MENTOR = "mentor"

        @JvmField
        val CREATOR: Parcelable.Creator<ChatListEntry> = object : Parcelable.Creator<ChatListEntry> {
            override fun createFromParcel(source: Parcel): ChatListEntry {
                return ChatListEntry(source)
            }

            override fun newArray(size: Int): Array<out ChatListEntry?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
