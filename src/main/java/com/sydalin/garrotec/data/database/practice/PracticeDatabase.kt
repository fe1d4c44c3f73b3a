/*
 * Room database at schema version 1 whose only table is segment_score, reached through
 * segmentScoreDao.
 */
package com.sydalin.garrotec.data.database.practice

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        SegmentScoreCacheEntity::class,
    ],
    version = 1,
)
abstract class PracticeDatabase : RoomDatabase() {

    abstract fun segmentScoreDao(): SegmentScoreDao
}
