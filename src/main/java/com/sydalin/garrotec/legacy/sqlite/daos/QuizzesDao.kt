/*
 * Room data-access interface for the quizzes table: a lookup by uid and a batch insert.
 */
package com.sydalin.garrotec.legacy.sqlite.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sydalin.garrotec.legacy.internal.quiz.Quiz

import java.util.ArrayList

@Dao
interface QuizzesDao {
    @Query("SELECT * FROM quizzes WHERE uid = :id")
    fun findByUid(id: String): ArrayList<Quiz>

    /**
     * Conflicting rows are overwritten, and one row id is returned per quiz.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(quizzes: List<Quiz>): LongArray
}
