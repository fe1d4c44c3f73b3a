/*
 * Carries one ranking entry parsed by Gson and passes it between Android components as a
 * Parcelable. writeToParcel and the CREATOR's createFromParcel must handle the fields in one fixed
 * order: currentUser, name, position, claps, isPremiumUser.
 */
package com.sydalin.garrotec.data.network.obnora

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ObnoRaDataItem(
    @SerializedName("current_user") val currentUser: Boolean?,
    @SerializedName("name") val name: String?,
    @SerializedName("position") var position: Int?,
    @SerializedName("claps") val claps: Int?,
    @SerializedName("is_premium") val isPremiumUser: Boolean?,
) : Parcelable {
    override fun describeContents() = 0

    // Each nullable value is written as a presence flag followed by the value itself.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (currentUser == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Booleans are stored as the Int 1 or 0; createFromParcel turns any nonzero value back
            // into true.
            writeInt(if (currentUser) 1 else 0)
        }
        writeString(name)
        if (position == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(position as Int)
        }
        if (claps == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // For example, claps = 5 writes 1 then 5, while claps = null writes only a single 0,
            // so the reader checks the flag before reading a value.
            writeInt(claps as Int)
        }
        if (isPremiumUser == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isPremiumUser) 1 else 0)
        }
    }
    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<ObnoRaDataItem> = object : Parcelable.Creator<ObnoRaDataItem> {
            override fun createFromParcel(parcel: Parcel): ObnoRaDataItem {
                // These arguments must follow the write order above; reordering either side shifts
                // every later value.
                return ObnoRaDataItem(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ObnoRaDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
