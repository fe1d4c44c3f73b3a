/*
 * Describes a user's mentor assignment as Gson parses it from the mentor details payload, and lets
 * that assignment pass between Android components as a Parcelable. Only the four constructor
 * properties are written to and read from a Parcel, in a fixed order shared by writeToParcel and
 * the Parcel constructor. The body properties, such as the trial, subscription and waitlist flags,
 * come only from JSON. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.sydalin.garrotec.data.network.mentor.mentor_details

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MentorData(
    @SerializedName("mentor_id")
    @Expose
    var mentorId: String? = null,


    @SerializedName("mentor_name")
    @Expose
    var mentorName: String? = null,

    @SerializedName("group_name")
    @Expose
    var groupName: String? = null,

    @SerializedName("mentor_profile_pic")
    @Expose
    var mentorProfilePic: String? = null


) : Parcelable {
    @SerializedName("common_languages")
    @Expose
    var commonLanguages: List<String>? = null

    @SerializedName("document_id")
    @Expose
    var documentId: String? = null

    @SerializedName("is_trial")
    @Expose
    var isTrial: Boolean = false

    @SerializedName("is_slot_available")
    @Expose
    var isSlotAvailable: Boolean = false

    /**
     * Unlike the other flags, this defaults to true. When the key is absent and Gson uses the
     * no-argument constructor Kotlin generates for an all-default primary constructor, features
     * stay disabled.
     */
    @SerializedName("disable_all_features")
    @Expose
    var disableAllFeatures: Boolean = true

    @SerializedName("is_subscribed")
    @Expose
    var isSubscribed: Boolean = false

    @SerializedName("primary_genre")
    @Expose
    var mentorsPrimaryGenre: String? = null

    @SerializedName("submission_quota")
    @Expose
    var submissionQuota: Int = 0

    @SerializedName("is_part_of_waitlist")
    @Expose
    var isPartOfWaitlist: Boolean = false

    @SerializedName("unread_message_count")
    @Expose
    var unreadMessageCount: Int? = null

    /**
     * True whenever mentorId is non-null, even for an empty string; a payload without mentor_id
     * gives false.
     */
    val isMentorAllotted: Boolean
        get() = mentorId != null

    /**
     * Reads the four strings back in the order writeToParcel wrote them. Reordering either side
     * would swap values between fields.
     */
    constructor(p: Parcel) : this(
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),

    )

    override fun toString(): String {
        return "MentorData(mentorId=$mentorId, mentorName=$mentorName, commonLanguages=$commonLanguages, documentId=$documentId, mentorProfilePic=$mentorProfilePic, isTrial=$isTrial, isSlotAvailable=$isSlotAvailable, disableAllFeatures=$disableAllFeatures, isSubscribed=$isSubscribed, submissionQuota=$submissionQuota, isPartOfWaitlist=$isPartOfWaitlist)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(mentorId)
            writeString(mentorName)
            writeString(groupName)
            writeString(mentorProfilePic)

        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<MentorData> = object : Parcelable.Creator<MentorData> {
            override fun createFromParcel(parcel: Parcel): MentorData {
                return MentorData(parcel)
            }

            override fun newArray(size: Int): Array<MentorData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
