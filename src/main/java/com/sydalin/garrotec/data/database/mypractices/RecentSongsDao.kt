package com.sydalin.garrotec.data.database.mypractices

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room DAO for the My Practices cached list, keyed by
 * [MyPracticesCacheEntity.mentorLessonUid].
 */
@Dao
interface RecentSongsDao {
    /** Returns every cached song. */
    @Query("SELECT * FROM library_table")
    fun getAll(): List<MyPracticesCacheEntity>?

    /** Fetches a song by its uid. */
    @Query("select * from library_table where mentorLessonUid = :uid")
    suspend fun getByUid(uid: String?): MyPracticesCacheEntity?

    /** Counts rows matching [uid]. */
    @Query("select count(*) from library_table where mentorLessonUid = :uid")
    suspend fun countByUid(uid: String?): Int

    /**
     * A row whose mentorLessonUid already exists is replaced, so for duplicate uids the later
     * entry in the list wins. Room runs the list insert in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<MyPracticesCacheEntity?>?)

    /**
     * Insert a song. Replaces on conflict.
     * Returns the row id of the inserted song.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSong(song: MyPracticesCacheEntity): Long

    /**
     * Update a song by primary key:
     * [MyPracticesCacheEntity.mentorLessonUid]
     * Returns the number of updated rows.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSong(song: MyPracticesCacheEntity?): Int

    /**
     * Deletes the song with the given uid. Returns the number of deleted rows.
     */
    @Query("DELETE FROM library_table WHERE mentorLessonUid= :uid")
    fun deleteByUid(uid: String?): Int

    /** Deletes all songs. */
    @Query("DELETE FROM library_table")
    fun deleteAll()

}
