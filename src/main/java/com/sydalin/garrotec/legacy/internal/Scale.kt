package com.sydalin.garrotec.legacy.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "scales")
class Scale(
    @ColumnInfo(name = "minSupportedAndroidVersion")
    @JvmField val minSupportedAndroidVersion:Int,

    @ColumnInfo(name = "id")
    @PrimaryKey
    @JvmField val id: String,

    @ColumnInfo(name = "traditionId")
    @JvmField val traditionId: String,

    @ColumnInfo(name = "s3Key")
    @JvmField val s3Key: String,

    @ColumnInfo(name = "name")
    @JvmField val name: String
) {
    /**
     * Only id decides equality, so two scales with the same id but different names or keys are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        //check for same reference
        if (this === other) return true

        //Type check and cast
        if (other !is Scale) return false

        val scale: Scale = other

        return id == scale.id
    }

    /**
     * Uses id alone so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Scale(" +
            "UID='" + id + '\'' +
            ", traditionId='" + traditionId + '\'' +
            ", key='" + s3Key + '\'' +
            ", minSupportedAndroidVersion=" + minSupportedAndroidVersion +
            ", name='" + name + '\'' +
            ")"
    }
}
