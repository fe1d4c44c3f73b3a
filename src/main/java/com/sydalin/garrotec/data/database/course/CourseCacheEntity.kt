/*
 * Room row for the courses table, keyed by the course uid. Its columns match the table that
 * MIGRATION_15_16 rebuilds, and only uid and title are non-null.
 */
package com.sydalin.garrotec.data.database.course

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "courses")
data class CourseCacheEntity(
    @PrimaryKey @ColumnInfo("uid") val courseId: String,
    @ColumnInfo("title") val title: String,
    @ColumnInfo("artists") val artists: String?,
    @ColumnInfo("tags") val tags: String?,
    @ColumnInfo("u_t") val timeStamp: String?,
    @ColumnInfo("category") val category: String?,
    @ColumnInfo("tradition_id") val traditionId: String?
)
