/*
 * Stores and reads VideoData rows in saved_bites. Each write method passes a Callable and its
 * Continuation to CoroutinesRoom.execute, and that Callable runs its statement inside its own
 * transaction. Inserts go through one EntityInsertionAdapter whose INSERT OR REPLACE replaces a
 * row that collides on a unique key instead of failing. The save-status, like-text and like-count
 * updates and the delete all go through executeUpdate, which binds an Object array by type.
 * clearAll and getAllBites are blocking calls that first assert they are not running inside a
 * suspending transaction.
 */
package com.sydalin.garrotec.data.database.bites;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sydalin.garrotec.ui.features.bites.VideoData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of SavedBitesDao over the saved_bites table that SavedBitesDatabase_Impl
 * creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedBitesDao_Impl implements SavedBitesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoData> __insertionAdapterOfVideoData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSaveStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecommendation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRating;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBite;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SavedBitesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind() fills parameters 1 to 19 in the same order as the column list in createQuery; a
    // change to either list has to be made to both.
    this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_bites` (`video_id`,`title`,`description`,`og_thumbnail_url`,`preview_thumbnail_url`,`video_url`,`preview_video_url`,`artist_name`,`artist_profile_pic_url`,`is_practisable`,`lesson_id`,`artist_id`,`like_text`,`like_count`,`is_liked_by_user`,`video_preview_url`,`is_saved_by_user`,`created_timestamp`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoData entity) {
        // video_id is the one text column bound without the null check, so the insert relies on
        // getVideoId() never returning null; every other text column may hold NULL.
        statement.bindString(1, entity.getVideoId());
        bindNullable(statement, 2, entity.getTitle());
        bindNullable(statement, 3, entity.getDescription());
        bindNullable(statement, 4, entity.getOgThumbnailUrl());
        bindNullable(statement, 5, entity.getPreviewThumbnailUrl());
        bindNullable(statement, 6, entity.getVideoUrl());
        bindNullable(statement, 7, entity.getPreviewVideoUrl());
        bindNullable(statement, 8, entity.getArtistName());
        bindNullable(statement, 9, entity.getArtistProfilePicUrl());
        // Booleans are stored as 1 or 0, and getAllBites reads them back as true for any value
        // other than 0.
        statement.bindLong(10, entity.isPractisable() ? 1 : 0);
        bindNullable(statement, 11, entity.getLessonId());
        bindNullable(statement, 12, entity.getArtistId());
        bindNullable(statement, 13, entity.getLikeText());
        // like_count is always bound as a number and never as NULL.
        statement.bindLong(14, entity.getLikeCount());
        statement.bindLong(15, entity.isLikedByUser() ? 1 : 0);
        bindNullable(statement, 16, entity.getVideoPreviewUrl());
        statement.bindLong(17, entity.isSavedByUser() ? 1 : 0);
        // A null timestamp is stored as SQL NULL and comes back as null in getAllBites; SQLite
        // sorts NULL lowest, so such rows come last under ORDER BY created_timestamp DESC.
        if (entity.getCreatedTimestamp() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getCreatedTimestamp());
        }
        bindNullable(statement, 19, entity.getCategory());
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement through acquire() and expects it
    // back through release(), so every caller pairs the two.
    this.__preparedStmtOfUpdateSaveStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder takes the new value and the second takes video_id, which is the
        // order the update methods build their argument arrays in.
        return "UPDATE saved_bites SET is_saved_by_user = ? WHERE video_id = ?";
      }
    };
    this.__preparedStmtOfUpdateRecommendation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE saved_bites SET like_text = ? WHERE video_id = ?";
      }
    };
    this.__preparedStmtOfUpdateRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE saved_bites SET like_count = ? WHERE video_id = ?";
      }
    };
    this.__preparedStmtOfDeleteBite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM saved_bites WHERE video_id = ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM saved_bites";
      }
    };
  }

  // Binds a String that may be null, as SQL NULL or as text, at a 1-based index.
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object insertBite(final VideoData video, final Continuation<? super Long> arg1) {
    // Passing true makes CoroutinesRoom run the Callable for a transaction; its result or
    // exception reaches the caller through the Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the row id that SQLite assigns to the written row.
          final Long _result = __insertionAdapterOfVideoData.insertAndReturnId(video);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAll(final List<VideoData> bites, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every row is written in this one transaction: if any insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
          __insertionAdapterOfVideoData.insert(bites);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Runs one of the shared update/delete statements with its arguments bound in order and returns
  // the number of rows changed.
  private Object executeUpdate(final SharedSQLiteStatement shared, final Object[] args,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction begins; once the try is
        // entered, the outer finally returns it whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = shared.acquire();
        // Placeholders are 1-based, so args[0] goes to index 1.
        for (int i = 0; i < args.length; i++) {
          final Object arg = args[i];
          if (arg == null) {
            _stmt.bindNull(i + 1);
          } else if (arg instanceof String) {
            _stmt.bindString(i + 1, (String) arg);
          } else if (arg instanceof Boolean) {
            _stmt.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
          } else {
            // Any other argument is treated as a Number and bound as a long; the int rating, for
            // example, binds as 5L for 5.
            _stmt.bindLong(i + 1, ((Number) arg).longValue());
          }
        }
        try {
          __db.beginTransaction();
          try {
            // The result is the number of rows changed, 0 when no row has that video_id.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          shared.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object updateSaveStatus(final String videoId, final boolean saved,
      final Continuation<? super Integer> arg2) {
    // With saved true and videoId "v1", the statement sets is_saved_by_user to 1 where video_id is
    // "v1".
    return executeUpdate(__preparedStmtOfUpdateSaveStatus, new Object[] {saved, videoId}, arg2);
  }

  @Override
  public Object updateRecommendation(final String videoId, final String recommendationId,
      final Continuation<? super Integer> arg2) {
    // recommendationId is written into the like_text column.
    return executeUpdate(__preparedStmtOfUpdateRecommendation, new Object[] {recommendationId, videoId}, arg2);
  }

  @Override
  public Object updateRating(final String videoId, final int rating,
      final Continuation<? super Integer> arg2) {
    // rating is written into the like_count column.
    return executeUpdate(__preparedStmtOfUpdateRating, new Object[] {rating, videoId}, arg2);
  }

  @Override
  public Object deleteBite(final String videoId, final Continuation<? super Integer> arg1) {
    return executeUpdate(__preparedStmtOfDeleteBite, new Object[] {videoId}, arg1);
  }

  @Override
  public void clearAll() {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public List<VideoData> getAllBites() {
    // Only rows with is_saved_by_user = 1 come back, newest created_timestamp first; a row
    // inserted with isSavedByUser false stays in the table but is not returned.
    final String _sql = "SELECT * FROM saved_bites WHERE is_saved_by_user = 1 ORDER BY created_timestamp DESC";
    // The query has no placeholders, so it is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop, and a missing column throws here
      // rather than inside it.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOgThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "og_thumbnail_url");
      final int _cursorIndexOfPreviewThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_thumbnail_url");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfPreviewVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_video_url");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_profile_pic_url");
      final int _cursorIndexOfIsPractisable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_practisable");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_id");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
      final int _cursorIndexOfLikeText = CursorUtil.getColumnIndexOrThrow(_cursor, "like_text");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfIsLikedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liked_by_user");
      final int _cursorIndexOfVideoPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_preview_url");
      final int _cursorIndexOfIsSavedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved_by_user");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      // The list is sized to the cursor's row count, so an empty table gives an empty list, never
      // null.
      final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The null check is needed because getLong returns 0 for a NULL column, which would turn a
        // missing timestamp into 0.
        final Long _tmpCreatedTimestamp = _cursor.isNull(_cursorIndexOfCreatedTimestamp) ? null : _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        final VideoData _item = new VideoData(_cursor.getString(_cursorIndexOfVideoId),
            _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription),
            _cursor.getString(_cursorIndexOfOgThumbnailUrl), _cursor.getString(_cursorIndexOfPreviewThumbnailUrl),
            _cursor.getString(_cursorIndexOfVideoUrl), _cursor.getString(_cursorIndexOfPreviewVideoUrl),
            _cursor.getString(_cursorIndexOfArtistName), _cursor.getString(_cursorIndexOfArtistProfilePicUrl),
            _cursor.getInt(_cursorIndexOfIsPractisable) != 0, _cursor.getString(_cursorIndexOfLessonId),
            _cursor.getString(_cursorIndexOfArtistId), _cursor.getString(_cursorIndexOfLikeText),
            _cursor.getInt(_cursorIndexOfLikeCount), _cursor.getInt(_cursorIndexOfIsLikedByUser) != 0,
            _cursor.getString(_cursorIndexOfVideoPreviewUrl), _cursor.getInt(_cursorIndexOfIsSavedByUser) != 0,
            _tmpCreatedTimestamp, _cursor.getString(_cursorIndexOfCategory));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every field maps to a text, integer or boolean column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
