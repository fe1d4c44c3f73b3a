/*
 * Holds one search hit, read by Gson from the annotated JSON keys, and makes it Parcelable so it
 * can pass between Android components. writeToParcel and createFromParcel are a pair that must
 * stay in step: each field is written and read in constructor order, so adding, removing or
 * reordering a field means changing both. subtitle has no @SerializedName, so its JSON key comes
 * from Gson's field naming policy.
 */
package com.sydalin.garrotec.data.network.globalsearch

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SearchResultNetworkEntity(
    @SerializedName("uid")
    val uid: String,

    @SerializedName("title")
    val title: String?,

    var subtitle:String?,

    @SerializedName("content_type")
    val contentType: String?,

    @SerializedName("parentuid")
    val parentId: String?,

    @SerializedName("parent_course_uid")
    val parentCourseUid: String?,

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,

    @SerializedName("overlay_url")
    val overlayUrl: String?,

    @SerializedName("teachers_catalog")
    val teachersCatalog: Boolean?,

    @SerializedName("lesson_type")
    val lessonType: String?,

    @SerializedName("parent_title")
    val parentTitle: String?,

    @SerializedName("count_of_content")
    val countOfContent : Int,

    @SerializedName("has_course_type_variant")
    val hasCourseTypeVariant : Boolean

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(contentType)
        parcel.writeString(parentId)
        parcel.writeString(parentCourseUid)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(overlayUrl)
        // Nullable Boolean: a presence flag, followed by the value when present
        if (teachersCatalog == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (teachersCatalog) 1 else 0)
        }
        parcel.writeString(lessonType)
        parcel.writeString(parentTitle)
        parcel.writeInt(countOfContent)
        // The Boolean is written as 1 or 0, and createFromParcel reads any non-zero Int back as
        // true.
        parcel.writeInt(hasCourseTypeVariant.let{ if (it) 1 else 0 })
    }

    companion object CREATOR : Parcelable.Creator<SearchResultNetworkEntity> {
        override fun createFromParcel(parcel: Parcel): SearchResultNetworkEntity {
            // Reads mirror writeToParcel. teachersCatalog reads the presence flag first and reads
            // a value only when the flag is non-zero: written 1 then 0 gives false, and written 0
            // gives null with nothing more read.
            return SearchResultNetworkEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SearchResultNetworkEntity?> {
            return arrayOfNulls(size)
        }
    }
}
