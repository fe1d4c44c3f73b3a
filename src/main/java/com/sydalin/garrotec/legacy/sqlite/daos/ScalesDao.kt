/*
 * Room data-access interface that lists a tradition's scales usable by the running app, and
 * batch-inserts scales.
 */
package com.sydalin.garrotec.legacy.sqlite.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sydalin.garrotec.legacy.internal.Scale

import java.util.ArrayList

@Dao
interface ScalesDao {
    @Query("SELECT * from scales WHERE traditionId = :traditionId AND minSupportedAndroidVersion <= :currAppVersion")
    fun findSupportedScales(
        traditionId: Int,
        currAppVersion: String
    ): ArrayList<Scale>

    /**
     * Inserting a scale whose key already exists replaces the stored row, and one row id is
     * returned per scale.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(scales: List<Scale>): LongArray
}
