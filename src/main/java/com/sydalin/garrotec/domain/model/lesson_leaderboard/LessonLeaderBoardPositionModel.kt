/*
 * Parcels one leaderboard entry as presence-flagged fields that the nested Creator reads back in
 * the same order: currentUser, name, position, score. The Boolean is stored as an int, so true
 * writes 1, 1 and false writes 1, 0. LessonLeaderBoardDataModel calls writeToParcel and
 * CREATOR.createFromParcel for each non-null list item.
 */
package com.sydalin.garrotec.domain.model.lesson_leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LessonLeaderBoardPositionModel(
    val currentUser: Boolean?,
    val name: String?,
    var position: Int?,
    val score: Double?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (currentUser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (currentUser) 1 else 0)
        }
        out.writeString(name)
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Because position is a var, Kotlin does not smart cast it after the null check, hence
            // the !!.
            out.writeInt(position!!)
        }
        if (score == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(score)
        }
    }

    class Creator : Parcelable.Creator<LessonLeaderBoardPositionModel> {
        override fun createFromParcel(parcel: Parcel): LessonLeaderBoardPositionModel = LessonLeaderBoardPositionModel(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
        )
        override fun newArray(size: Int): Array<LessonLeaderBoardPositionModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LessonLeaderBoardPositionModel> = Creator()
    }
}
