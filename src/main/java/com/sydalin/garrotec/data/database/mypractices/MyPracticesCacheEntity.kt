package com.sydalin.garrotec.data.database.mypractices

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for a song in the cached My Practices list.
 */
@Entity(tableName = "library_table")
class MyPracticesCacheEntity(
    @PrimaryKey @NonNull var mentorLessonUid: String,
    var title: String,
    var mentorId: String,
    var audioFileKey: String,
    var tags: String,
    var score: Int,
    var isCompleted: Boolean,
    var lessonSharedDate: String,
    var rating: Float,
    var shareUrl: String,
    var mentorName: String?,
    var mentorImageUrl: String?,
    var description: String?,
    var isFavorite: Boolean
)
