/*
 * Room row for mentor_lessons, keyed by mentor_lesson_uid, so a lesson is stored once and a repeat
 * insert with IGNORE is dropped. tags holds the JSON array text written by
 * MentorLessonCacheEntityMapper. thumbnail_url and overlay_url are the nullable columns added in
 * schema version 2.
 */
package com.sydalin.garrotec.data.database.mentor.mentorlesson

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity (tableName = "mentor_lessons")
class MentorLessonCacheEntity (@PrimaryKey @ColumnInfo(name = "mentor_lesson_uid") var mentorLessonUid: String, @ColumnInfo var title: String, @ColumnInfo(name = "mentor_id") var mentorId: String,
                               @ColumnInfo var audioFileKey: String, @ColumnInfo var tags: String, @ColumnInfo var position: Int, @ColumnInfo var featured:Boolean,
                               @ColumnInfo var lessonSharedDate: String, @ColumnInfo var progress: Float, @ColumnInfo(name = "thumbnail_url") var thumbnailUrl: String?,
                               @ColumnInfo(name = "overlay_url") var overlayUrl: String?)
