package com.sydalin.garrotec.data.database.practice

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Each (id, segment_id) pair identifies one row, so one lesson holds many segments.
 */
@Entity(
    tableName = "segment_score",
    primaryKeys = ["id", "segment_id"]
)
data class SegmentScoreCacheEntity(
    @ColumnInfo(name = "id") val _id: String,
    @ColumnInfo(name = "segment_id") val segmentIndex: Int,
    @ColumnInfo(name = "segment_start") val segmentStart: Float,
    @ColumnInfo(name = "segment_end") val segmentEnd: Float,
    @ColumnInfo(name = "score") var score: Float?
) {
    companion object {
        // Joins lesson id and segment id with "###" into one key
        fun composeKey(lessonId: String, moduleId: String?): String {
            // A null moduleId still joins as text: composeKey("L1", null) gives "L1###null".
            return "$lessonId###$moduleId"
        }
    }
}
