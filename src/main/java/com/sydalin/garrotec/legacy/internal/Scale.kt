package com.sydalin.garrotec.legacy.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property names differ from their columns: uid is stored as id and key as s3Key.
 */
@Entity(tableName = "scales")
class Scale(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val uid: String,

    @ColumnInfo(name = "traditionId")
    val traditionId: String,

    @ColumnInfo(name = "s3Key")
    val key: String,

    @ColumnInfo(name = "minSupportedAndroidVersion")
    val minSupportedAndroidVersion:Int,

    @ColumnInfo(name = "name")
    val name: String
) {
    /**
     * Only uid decides equality, so two scales with the same id but different names or keys are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        //check for same reference
        if (this === other) return true

        //Type check and cast
        if (other !is Scale) return false

        val scale: Scale = other

        return uid == scale.uid
    }

    /**
     * Uses uid alone so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "Scale(" +
            "UID='" + uid + '\'' +
            ", traditionId='" + traditionId + '\'' +
            ", key='" + key + '\'' +
            ", minSupportedAndroidVersion=" + minSupportedAndroidVersion +
            ", name='" + name + '\'' +
            ")"
    }
}
