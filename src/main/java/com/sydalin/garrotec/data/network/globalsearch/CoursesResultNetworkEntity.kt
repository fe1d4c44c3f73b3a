/*
 * Holds one course hit from a search reply, filled by Gson from the annotated JSON keys, and makes
 * it Parcelable so it can pass between Android components. writeToParcel and createFromParcel must
 * use the same field order: uid, title, thumbnailUrl, snippet.
 */
package com.sydalin.garrotec.data.network.globalsearch

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoursesResultNetworkEntity(
    @SerializedName("id")
    val uid: String,

    @SerializedName("title")
    val title: String?,

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,

    @SerializedName("snippet")
    val snippet: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(title)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(snippet)
    }

    companion object CREATOR : Parcelable.Creator<CoursesResultNetworkEntity> {
        override fun createFromParcel(parcel: Parcel): CoursesResultNetworkEntity {
            // Reads follow the write order in writeToParcel, and uid, the only non-null field, is
            // asserted with !!.
            return CoursesResultNetworkEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CoursesResultNetworkEntity?> {
            return arrayOfNulls(size)
        }
    }
}
