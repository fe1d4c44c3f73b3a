/*
 * Declares segment_score access: a batch insert, a full-table wipe, and a read of every segment
 * stored under one id.
 */
package com.sydalin.garrotec.data.database.practice

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SegmentScoreDao {
    /**
     * Because the key is id plus segment_id, an incoming row with the same pair overwrites the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(segments: List<SegmentScoreCacheEntity>): List<Long>

    @Query("DELETE FROM segment_score")
    suspend fun deleteAll()

    @Query("SELECT * FROM segment_score WHERE id=:lessonModuleId")
    suspend fun getSegmentsForLesson(lessonModuleId: String): List<SegmentScoreCacheEntity>
}
