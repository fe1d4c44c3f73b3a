/*
 * Implements SegmentScoreDao on top of PracticeDatabase_Impl. The constructor builds two reusable
 * pieces once: an insertion adapter that binds each entity to an INSERT OR REPLACE statement, and
 * a shared DELETE statement. Both write methods run through CoroutinesRoom.execute inside a
 * transaction that is marked successful only after the work finishes, so a thrown error rolls it
 * back. The read binds its id before execution, then walks a cursor into entities and frees the
 * cursor and query in a finally block.
 */
package com.sydalin.garrotec.data.database.practice

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class SegmentScoreDao_Impl(
  __db: PracticeDatabase_Impl,
) : SegmentScoreDao {
  val __db: PracticeDatabase_Impl

  val __insertionAdapterOfSegmentScoreCacheEntity: EntityInsertionAdapter<SegmentScoreCacheEntity>

  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfSegmentScoreCacheEntity = object :
        EntityInsertionAdapter<SegmentScoreCacheEntity>(__db) {
      // The column order here fixes the 1-based indexes that bind uses below.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `segment_score` (`id`,`segment_id`,`segment_start`,`segment_end`,`score`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement,
          entity: SegmentScoreCacheEntity) {
        statement.bindString(1, entity._id)
        // segmentIndex fills the segment_id column as a Long, and the start and end Floats are
        // bound as Doubles.
        statement.bindLong(2, entity.segmentIndex.toLong())
        statement.bindDouble(3, entity.segmentStart.toDouble())
        statement.bindDouble(4, entity.segmentEnd.toDouble())
        // Score is the only nullable column, so a null score is written as SQL NULL rather than a
        // number.
        val _tmpScore: Float? = entity.score
        if (_tmpScore == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpScore.toDouble())
        }
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM segment_score"
        return _query
      }
    }
  }

  public override suspend fun insertAll(segments: List<SegmentScoreCacheEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> =
            __insertionAdapterOfSegmentScoreCacheEntity.insertAndReturnIdsList(segments)
        // Skipping this call makes endTransaction roll back, which is what happens when the insert
        // throws.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is acquired outside the transaction and released in the outer finally, so it
      // goes back to the pool even if the delete or commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override suspend fun getSegmentsForLesson(lessonModuleId: String):
      List<SegmentScoreCacheEntity> {
    val _sql: String = "SELECT * FROM segment_score WHERE id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, lessonModuleId)
    // The signal lets cancelling the coroutine abort the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // False marks a read, so no transaction wraps this query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<SegmentScoreCacheEntity>> {
      public override fun call(): List<SegmentScoreCacheEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are resolved by column name once, so the loop does not depend on the column
          // order SELECT * returns, and a missing column throws.
          val _cursorIndexOfLessonId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfSegmentIndex: Int = getColumnIndexOrThrow(_cursor, "segment_id")
          val _cursorIndexOfSegmentStart: Int = getColumnIndexOrThrow(_cursor, "segment_start")
          val _cursorIndexOfSegmentEnd: Int = getColumnIndexOrThrow(_cursor, "segment_end")
          val _cursorIndexOfScore: Int = getColumnIndexOrThrow(_cursor, "score")
          // Presized to the row count. An id with no stored rows yields an empty list.
          val _result: MutableList<SegmentScoreCacheEntity> = ArrayList<SegmentScoreCacheEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: SegmentScoreCacheEntity
            val _tmpLessonId: String
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId)
            val _tmpSegmentIndex: Int
            _tmpSegmentIndex = _cursor.getInt(_cursorIndexOfSegmentIndex)
            val _tmpSegmentStart: Float
            _tmpSegmentStart = _cursor.getFloat(_cursorIndexOfSegmentStart)
            val _tmpSegmentEnd: Float
            _tmpSegmentEnd = _cursor.getFloat(_cursorIndexOfSegmentEnd)
            val _tmpScore: Float?
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null
            } else {
              _tmpScore = _cursor.getFloat(_cursorIndexOfScore)
            }
            _item = SegmentScoreCacheEntity(_tmpLessonId,_tmpSegmentIndex,_tmpSegmentStart,_tmpSegmentEnd,_tmpScore)
            _result.add(_item)
          }
          return _result
        } finally {
          // Both the cursor and the pooled query are freed even when reading a row throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
