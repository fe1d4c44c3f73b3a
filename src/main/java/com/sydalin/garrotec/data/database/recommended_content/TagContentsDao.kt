/*
 * Reads and writes tag content rows, which are keyed by contentId and tagId.
 */
package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagContentsDao {

    /**
     * Matches the tagId argument against the tagName column and also filters by contentType. It is
     * not a suspend function, so it runs on the calling thread.
     */
    @Query("SELECT * FROM tag_contents_table WHERE tagName = :tagId AND contentType = :contentType")
    fun getContentsByTag(
        tagId: String,
        contentType: String
    ): List<TagContentsCacheEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tagContents: List<TagContentsCacheEntity>)
}
