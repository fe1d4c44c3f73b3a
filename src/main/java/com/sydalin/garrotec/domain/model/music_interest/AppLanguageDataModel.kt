/*
 * Holds one app language option with its display text, image resource id and selection flag. It
 * flattens itself to and from a Parcel so Android components can pass it along.
 */
package com.sydalin.garrotec.domain.model.music_interest

import android.os.Parcel
import android.os.Parcelable

data class AppLanguageDataModel(
    val languageCode: String,
    val languageName: String,
    val languageTitle: String,
    val languageDesc: String,
    val languageImage: Int,
    var bIsSelected: Boolean
) : Parcelable {
    /**
     * Reads the values back in the same order that writeToParcel writes them, so changing only one
     * of the two orders puts values into the wrong fields. The !! throws if a string reads back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageCode)
        parcel.writeString(languageName)
        parcel.writeString(languageTitle)
        parcel.writeString(languageDesc)
        parcel.writeInt(languageImage)
        // Selection is written as 1 or 0, and the constructor maps any nonzero value back to true.
        parcel.writeInt(if (bIsSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppLanguageDataModel> {
        override fun createFromParcel(parcel: Parcel): AppLanguageDataModel {
            return AppLanguageDataModel(parcel)
        }

        override fun newArray(size: Int): Array<AppLanguageDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
