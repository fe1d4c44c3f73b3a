/*
 * Carries leaderboard data across Android Parcels by writing each field in a fixed order that the
 * nested Creator reads back in the same order. Nullable values are preceded by a 0/1 presence int.
 * Lists add their size and a presence int before each nested position model, whose own
 * writeToParcel and CREATOR handle the item fields. The companion's CREATOR field is what the
 * Android framework looks up to rebuild instances.
 */
package com.sydalin.garrotec.domain.model.lesson_leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LessonLeaderBoardDataModel(
    val numUsers: Int?,
    val topListPositions: List<LessonLeaderBoardPositionModel?>?,
    val bottomListPositions: List<LessonLeaderBoardPositionModel?>?,
    val currentUserPositionQualifier: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 presence int means null; e.g. numUsers = 5 writes 1 then 5, while null writes only
        // 0.
        if (numUsers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(numUsers)
        }
        if (topListPositions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(topListPositions.size)
            // Each item writes 0 for null, or 1 followed by the position model's fields; e.g. list
            // [a, null] writes 1, 2, 1, <fields of a>, 0.
            for (item in topListPositions) {
                if (item == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                }
            }
        }
        if (bottomListPositions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bottomListPositions.size)
            for (item in bottomListPositions) {
                if (item == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                }
            }
        }
        // writeString encodes null itself, so the string needs no presence int.
        out.writeString(currentUserPositionQualifier)
    }

    class Creator : Parcelable.Creator<LessonLeaderBoardDataModel> {
        /**
         * Kotlin evaluates these arguments left to right, so each readInt consumes the next value
         * in write order; reordering them would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel): LessonLeaderBoardDataModel = LessonLeaderBoardDataModel(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else mutableListOf<LessonLeaderBoardPositionModel?>().apply { repeat(parcel.readInt()) {
                this += if (parcel.readInt() == 0) null else LessonLeaderBoardPositionModel.CREATOR.createFromParcel(parcel) } },
            if (parcel.readInt() == 0) null else mutableListOf<LessonLeaderBoardPositionModel?>().apply { repeat(parcel.readInt()) {
                this += if (parcel.readInt() == 0) null else LessonLeaderBoardPositionModel.CREATOR.createFromParcel(parcel) } },
            parcel.readString(),
        )
        override fun newArray(size: Int): Array<LessonLeaderBoardDataModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LessonLeaderBoardDataModel> = Creator()
    }
}
