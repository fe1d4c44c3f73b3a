/*
 * Room access to cached mentor lessons: plain and suspending reads, inserts that keep an existing
 * row when the uid is already present, a full wipe, an update of the featured flag, and two
 * LiveData streams. The non-suspending methods run on the calling thread and block it. The
 * LiveData queries run on Room's own executor and emit again after writes to mentor_lessons.
 */
package com.sydalin.garrotec.data.database.mentor.mentorlesson

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MentorLessonDao {
    @Query("select * from mentor_lessons")
    fun getAll(): List<MentorLessonCacheEntity?>?

    @Query("select * from mentor_lessons where mentor_lesson_uid = :uid")
    suspend fun getByUid(uid: String): MentorLessonCacheEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNow(data: MentorLessonCacheEntity): Long

    /**
     * Returns the new rowid, or -1 when a row with the same uid already exists and the insert is
     * skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(data: MentorLessonCacheEntity): Long?

    @Query("DELETE FROM mentor_lessons")
    fun deleteAll()

    /**
     * Returns the number of rows changed, which is 0 when no lesson has that uid.
     */
    @Query("UPDATE mentor_lessons set featured = :featured where mentor_lesson_uid =:uid")
    fun  setFeatured(featured: Boolean, uid: String): Int

    @Query("SELECT * FROM mentor_lessons WHERE mentor_id =:mentorId")
    suspend fun getByMentorId(mentorId: String): List<MentorLessonCacheEntity>

    /**
     * Emits a list of at most one lesson, the first row whose featured flag is stored as 1, and an
     * empty list when no row has it set.
     */
    @Query("SELECT * from mentor_lessons WHERE featured=1 LIMIT 1")
    fun observeAll(): LiveData<List<MentorLessonCacheEntity>>

    /**
     * Every cached lesson, emitted again whenever mentor_lessons changes.
     */
    @Query("select * from mentor_lessons")
    fun observeLessons(): LiveData<List<MentorLessonCacheEntity>>


    /**
     * Rows whose uid is already cached are skipped, so existing lessons keep their stored values
     * rather than being refreshed.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(data: List<MentorLessonCacheEntity>)


}
