/*
 * Holds one uploaded song's creation time, status, title and uid, and moves it through Android
 * Parcels as four strings.
 */
package com.sydalin.garrotec.domain.model.library

import android.os.Parcel
import android.os.Parcelable

data class UserUploadedSongs(
    private val createdAt: String,
    val status: String,
    val title: String,
    val uid: String
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, so reordering either side swaps
     * fields; a null becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeString(status)
        parcel.writeString(title)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets the platform rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserUploadedSongs> {
        override fun createFromParcel(parcel: Parcel): UserUploadedSongs {
            return UserUploadedSongs(parcel)
        }

        override fun newArray(size: Int): Array<UserUploadedSongs?> {
            return arrayOfNulls(size)
        }
    }
}
