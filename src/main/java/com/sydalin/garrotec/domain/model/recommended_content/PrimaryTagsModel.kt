/*
 * Holds a tag's id, label, sort order and content type, and flattens it into an Android Parcel and
 * back so it can be passed between components.
 */
package com.sydalin.garrotec.domain.model.recommended_content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrimaryTagsModel(
    val uid: String,
    val label: String,
    val order: Int,
    val contentType: String
):Parcelable{
    companion object CREATOR : Parcelable.Creator<PrimaryTagsModel> {
        override fun createFromParcel(parcel: Parcel): PrimaryTagsModel {
            // Reads the fields in exactly the order writeToParcel writes them. The !! calls throw
            // if the parcel holds a null string in those places.
            return PrimaryTagsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PrimaryTagsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(label)
        parcel.writeInt(order)
        parcel.writeString(contentType)
    }
}
