/*
 * Parcelable course pack parsed by Gson, holding pack metadata, course ids and embedded CourseData
 * records. writeToParcel lays the fields out in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order. Any field that is added, removed or reordered must be changed
 * in both methods together.
 */
package com.sydalin.garrotec.data.network.courses.pack

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CoursePack(
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("updated_timestamp") val updatedTimestamp: Int,
    @SerializedName("created_timestamp") val createdTimestamp: Int,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("order") val order: Int,
    @SerializedName("topics") val topics: List<String>,
    @SerializedName("description") val description: String,
    @SerializedName("uid") val uid: String,
    @SerializedName("courses") val courses: List<String>,
    @SerializedName("featuredAsBanner") val featuredAsBanner: Boolean,
    @SerializedName("title") val title: String,
    @SerializedName("course_data") val courseData : List<CourseData>,
    @SerializedName("is_completed") val isCompleted: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageUrl)
        dest.writeInt(this.updatedTimestamp)
        dest.writeInt(this.createdTimestamp)
        // Booleans are stored as ints, 1 for true and 0 for false. On reading, any nonzero value
        // means true.
        dest.writeInt(if(this.isActive) 1 else 0)
        dest.writeInt(this.order)
        // String lists are written with writeStringList and come back through
        // createStringArrayList as ArrayList instances.
        dest.writeStringList(this.topics)
        dest.writeString(this.description)
        dest.writeString(this.uid)
        dest.writeStringList(this.courses)
        dest.writeInt(if(this.featuredAsBanner) 1 else 0)
        dest.writeString(this.title)
        // Course data is written as a count followed by each record's own layout, so two courses
        // give 2 and then two CourseData records. The reader builds a List of that size by calling
        // CourseData.createFromParcel for each entry, so the nested layout must stay in step with
        // CourseData.
        dest.writeInt(this.courseData.size)
        this.courseData.forEach{it.writeToParcel(dest,flags)}
        dest.writeInt(if(this.isCompleted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CoursePack> {
        override fun createFromParcel(parcel: Parcel): CoursePack {
            return CoursePack(
                imageUrl = parcel.readString()!!,
                updatedTimestamp = parcel.readInt(),
                createdTimestamp = parcel.readInt(),
                isActive = parcel.readInt() != 0,
                order = parcel.readInt(),
                topics = parcel.createStringArrayList()!!,
                description = parcel.readString()!!,
                uid = parcel.readString()!!,
                courses = parcel.createStringArrayList()!!,
                featuredAsBanner = parcel.readInt() != 0,
                title = parcel.readString()!!,
                courseData = List(parcel.readInt()) { CourseData.createFromParcel(parcel) },
                isCompleted = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoursePack?> {
            return arrayOfNulls(size)
        }
    }
}
