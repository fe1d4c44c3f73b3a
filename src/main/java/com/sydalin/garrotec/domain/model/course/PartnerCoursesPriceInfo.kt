/*
 * A hand-written Parcelable: writeToParcel writes the four strings in field order, and the Parcel
 * constructor reads them back in that same order. Both lists must change together, or fields will
 * shift.
 */
package com.sydalin.garrotec.domain.model.course

import android.os.Parcel
import android.os.Parcelable

data class PartnerCoursesPriceInfo(
    val uid: String? = null,
    val productPrice: String? = null,
    val productCurrency: String? = null,
    val productCurrencySymbol: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(productPrice)
        dest.writeString(productCurrency)
        dest.writeString(productCurrencySymbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * As the companion object, CREATOR is exposed as the static field Android looks up when
     * unparcelling. newArray returns an all-null array to be filled.
     */
    companion object CREATOR : Parcelable.Creator<PartnerCoursesPriceInfo> {
        override fun createFromParcel(parcel: Parcel): PartnerCoursesPriceInfo {
            return PartnerCoursesPriceInfo(parcel)
        }

        override fun newArray(size: Int): Array<PartnerCoursesPriceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
