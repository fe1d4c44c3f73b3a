/*
 * Carries a chat participant's id, name, optional picture and mentor flag, and writes them to a
 * Parcel by hand so they can pass between Android components.
 */
package com.sydalin.garrotec.domain.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class User(
    val userId: String,
    val userName: String,
    val profilePic: String?,
    val isMentor: Boolean,
) : Parcelable {

    /**
     * Field order must match createFromParcel, and the boolean travels as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(userName)
        out.writeString(profilePic)
        out.writeInt(if (isMentor) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // userId and userName must be present; profilePic may be null.
                return User(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
