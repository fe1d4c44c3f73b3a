/*
 * Describes one recommended song with its display, tag and favourite fields, and writes it to an
 * Android Parcel and back. writeToParcel and createFromParcel must list all sixteen fields in the
 * same order and with matching types, because a Parcel carries no field names. Adding a field
 * means changing both methods.
 */
package com.sydalin.garrotec.domain.model.recommended_content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SongModel(
    var contentId: String,
    var songId: String?,
    var title: String,
    var contentType: String,
    var order: Int,
    var thumbnailUrl: String,
    var primaryTag: String,
    var similarity: Double,
    var overlayUrl: String?,
    var shareUrl: String?,
    var isFavourite: Boolean = false, // Field to store favorite status
    var viewType: Int = 2,
    var tagId: String = "",
    var tagName: String = "",
    var tagsString: String = "",
    var hasCourseTypeVariant: Boolean = false
):Parcelable{
    companion object CREATOR : Parcelable.Creator<SongModel> {
        /**
         * Booleans are rebuilt from the ints written below, and any nonzero value reads as true.
         * The !! reads throw on a null where the constructor needs a non-null string. songId,
         * overlayUrl and shareUrl may stay null.
         */
        override fun createFromParcel(parcel: Parcel): SongModel {
            return SongModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SongModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(songId)
        parcel.writeString(title)
        parcel.writeString(contentType)
        parcel.writeInt(order)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(primaryTag)
        parcel.writeDouble(similarity)
        parcel.writeString(overlayUrl)
        parcel.writeString(shareUrl)
        // The flag travels as an int, 1 for true and 0 for false, which createFromParcel turns
        // back into a Boolean.
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeInt(viewType)
        parcel.writeString(tagId)
        parcel.writeString(tagName)
        parcel.writeString(tagsString)
        parcel.writeInt(if (hasCourseTypeVariant) 1 else 0)
    }
}
