/*
 * Parcelable course summary that sits inside a course pack and is filled by Gson. A Parcel is read
 * back by position, so writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order; CoursePack also writes and reads these records inline.
 */
package com.sydalin.garrotec.data.network.courses.pack

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CourseData(
    @SerializedName("course_id") val courseId: String,
    @SerializedName("course_title") val courseTitle: String,
    @SerializedName("modules_count") val modulesCount: Int,
    @SerializedName("lessons_count") val lessonsCount: Int,
    @SerializedName("course_progress") var courseProgress: Double?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.courseId)
        dest.writeString(this.courseTitle)
        dest.writeInt(this.modulesCount)
        dest.writeInt(this.lessonsCount)
        // courseProgress is nullable, so a 1/0 presence flag comes before it: 0.75 writes 1 and
        // then 0.75, while null writes only 0. The reader reads a double only after a nonzero
        // flag.
        dest.writeInt(this.courseProgress?.let { 1 } ?: 0)
        this.courseProgress?.let { dest.writeDouble(it) }
        dest.writeString(this.thumbnailUrl)
    }

    companion object CREATOR : Parcelable.Creator<CourseData> {
        override fun createFromParcel(parcel: Parcel): CourseData {
            // readString()!! throws if the parcel holds null where a string is expected.
            return CourseData(
                courseId = parcel.readString()!!,
                courseTitle = parcel.readString()!!,
                modulesCount = parcel.readInt(),
                lessonsCount = parcel.readInt(),
                courseProgress = parcel.run { if(readInt() != 0) readDouble() else null },
                thumbnailUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CourseData?> {
            return arrayOfNulls(size)
        }
    }
}
