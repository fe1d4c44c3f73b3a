/*
 * Implements the chat list cache DAO on a Room database. Three insertion adapters write chat list
 * entries, users, and the link rows pairing an entry's document_id with a user_id, each with
 * INSERT OR REPLACE, and three shared DELETE statements empty those same tables. Each insert,
 * clear and getAllEntries call runs its work inside an explicit transaction through
 * CoroutinesRoom.execute and returns its result through the given Continuation. getAllEntries
 * collects every entry's document id into a map, lets the relationship helper fill each id's
 * member list by joining the link table to users, then pairs each entry with its list.
 * upsertEntries and clearAll hand off to the interface's DefaultImpls, passing this DAO along.
 */
package com.sydalin.garrotec.data.database.mentor.chat.chatlist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every adapter and shared statement is built once in the constructor and reused by each later
 * call, so all of them are bound to the same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatListDao_Impl implements ChatListDao {
  // Used for every transaction and query here, and handed to each adapter and shared statement
  // built in the constructor.
  public final RoomDatabase __db;

  // With OR REPLACE, SQLite deletes any existing row that conflicts on a unique key before
  // inserting, so writing an entry again overwrites it rather than failing.
  public final EntityInsertionAdapter<ChatListEntryCacheEntity.ChatListEntry> __insertionAdapterOfChatListEntry;

  public final EntityInsertionAdapter<ChatListEntryCacheEntity.GroupMember> __insertionAdapterOfGroupMember;

  public final EntityInsertionAdapter<ChatListEntryCacheEntity.ChatListEntryMembersCrossRef> __insertionAdapterOfChatListEntryMembersCrossRef;

  // A shared statement hands out one compiled statement at a time; each use must pair acquire with
  // release, as the clear methods do in their finally blocks.
  public final SharedSQLiteStatement __preparedStmtOfClearEntries;

  public final SharedSQLiteStatement __preparedStmtOfClearMembers;

  public final SharedSQLiteStatement __preparedStmtOfClearCrossRefs;

  public ChatListDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatListEntry = new EntityInsertionAdapter<ChatListEntryCacheEntity.ChatListEntry>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders are filled by bind below in this exact column order; for
        // example, mentor_pic is index 6 and takes getMentorImage, and common_languages is index 8
        // and takes getLanguages.
        return "INSERT OR REPLACE INTO `chat_list_entry` (`document_id`,`chat_type`,`mentor_id`,`group_id`,`mentor_name`,`mentor_pic`,`group_name`,`common_languages`,`latest_message_preview`,`latest_message_type`,`latest_message_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChatListEntryCacheEntity.ChatListEntry entity) {
        // Each nullable string field binds SQL NULL when absent instead of passing null to
        // bindString; the same pattern repeats for every column below.
        if (entity.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDocumentId());
        }
        if (entity.getChatType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getChatType());
        }
        if (entity.getMentorId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMentorId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGroupId());
        }
        if (entity.getMentorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMentorName());
        }
        if (entity.getMentorImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMentorImage());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGroupName());
        }
        if (entity.getLanguages() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanguages());
        }
        if (entity.getLatestMessagePreview() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLatestMessagePreview());
        }
        if (entity.getLatestMessageType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLatestMessageType());
        }
        // The timestamp is bound with bindString, so this column holds text rather than a number.
        if (entity.getLatestMessageTimeStamp() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLatestMessageTimeStamp());
        }
      }
    };
    this.__insertionAdapterOfGroupMember = new EntityInsertionAdapter<ChatListEntryCacheEntity.GroupMember>(__db) {
      @Override
      public String createQuery() {
        // Member rows go to the users table, keyed so that the same user written by several
        // entries is replaced rather than duplicated under OR REPLACE.
        return "INSERT OR REPLACE INTO `users` (`user_id`,`user_name`,`profile_pic_url`,`is_mentor`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChatListEntryCacheEntity.GroupMember entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserName());
        }
        if (entity.getProfilePic() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProfilePic());
        }
        // The boolean is stored as integer 1 or 0; the relationship helper reads it back with a !=
        // 0 test, so true becomes 1 and then true again.
        statement.bindLong(4, entity.isMentor() ? 1L : 0L);
      }
    };
    this.__insertionAdapterOfChatListEntryMembersCrossRef = new EntityInsertionAdapter<ChatListEntryCacheEntity.ChatListEntryMembersCrossRef>(__db) {
      @Override
      public String createQuery() {
        // Each row ties one document_id to one user_id; the relationship helper joins on exactly
        // these two columns to find an entry's members.
        return "INSERT OR REPLACE INTO `chat_list_entry_member_cross_ref` (`document_id`,`user_id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChatListEntryCacheEntity.ChatListEntryMembersCrossRef entity) {
        if (entity.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDocumentId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
      }
    };
    // No WHERE clause, so each of these three statements removes every row of its table.
    this.__preparedStmtOfClearEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_list_entry";
        return _query;
      }
    };
    this.__preparedStmtOfClearMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
    this.__preparedStmtOfClearCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_list_entry_member_cross_ref";
        return _query;
      }
    };
  }

  @Override
  public Object insertEntry(final ChatListEntryCacheEntity.ChatListEntry entry,
      final Continuation<? super Long> $completion) {
    // Passing true runs the Callable on Room's transaction dispatcher; the Callable still opens
    // its own transaction so the insert commits or rolls back as a unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the SQLite rowid of the row just written, which under REPLACE
          // is the new row's id.
          final Long _result = __insertionAdapterOfChatListEntry.insertAndReturnId(entry);
          // Success must be marked before endTransaction; if the insert throws, the finally block
          // ends the transaction unmarked and SQLite rolls it back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMembers(final List<ChatListEntryCacheEntity.GroupMember> members,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList returns one rowid per member in input order; an empty list
          // gives an empty result.
          final List<Long> _result = __insertionAdapterOfGroupMember.insertAndReturnIdsList(members);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCrossRefs(
      final List<ChatListEntryCacheEntity.ChatListEntryMembersCrossRef> refs,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same pattern as insertMembers, one rowid per link row, all written in a single
          // transaction.
          final List<Long> _result = __insertionAdapterOfChatListEntryMembersCrossRef.insertAndReturnIdsList(refs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertEntries(final List<ChatListEntryCacheEntity> entries,
      final Continuation<? super Unit> $completion) {
    // The interface's default body receives this DAO so it can call the insert and clear methods
    // defined here; its order of calls is set there.
    return ChatListDao.DefaultImpls.upsertEntries(this, entries, $completion);
  }

  @Override
  public Object clearEntries(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearEntries.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of removed rows, which is ignored; callers get
          // only Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearEntries.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearMembers(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, delete, commit and release sequence as clearEntries, applied to the users
        // table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMembers.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearMembers.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearCrossRefs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same sequence again for the link table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCrossRefs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCrossRefs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    // Delegates to the interface's default body with this DAO, which decides which clear methods
    // run and in what order.
    return ChatListDao.DefaultImpls.clearAll(this, $completion);
  }

  @Override
  public Object getAllEntries(
      final Continuation<? super List<ChatListEntryCacheEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_list_entry";
    // The query takes no bind arguments, so it is acquired with a count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is tied to the coroutine, letting a cancelled caller abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read and the relationship query run in one transaction so the entries and their members
    // come from the same database state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ChatListEntryCacheEntity>>() {
      @Override
      public List<ChatListEntryCacheEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
            final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
            final int _cursorIndexOfMentorId = CursorUtil.getColumnIndexOrThrow(_cursor, "mentor_id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfMentorName = CursorUtil.getColumnIndexOrThrow(_cursor, "mentor_name");
            final int _cursorIndexOfMentorPic = CursorUtil.getColumnIndexOrThrow(_cursor, "mentor_pic");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfCommonLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "common_languages");
            final int _cursorIndexOfLatestMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_message_preview");
            final int _cursorIndexOfLatestMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_message_type");
            final int _cursorIndexOfLatestMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_message_timestamp");
            // Keyed by document_id; each value is the list that the relationship helper will fill
            // with that entry's members.
            final ArrayMap<String, ArrayList<ChatListEntryCacheEntity.GroupMember>> _collectionMembers = new ArrayMap<String, ArrayList<ChatListEntryCacheEntity.GroupMember>>();
            // First pass only gathers keys; two rows with the same document_id share one list.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfDocumentId);
              ArrayList<ChatListEntryCacheEntity.GroupMember> _tmpGroupMembersCollection = _collectionMembers.get(_tmpKey);
              if (_tmpGroupMembersCollection == null) {
                _tmpGroupMembersCollection = new ArrayList<ChatListEntryCacheEntity.GroupMember>();
                _collectionMembers.put(_tmpKey, _tmpGroupMembersCollection);
              }
            }
            // Rewinds to before the first row so the second loop below starts again at row 0.
            _cursor.moveToPosition(-1);
            // The member lists must be filled before the second pass, because that pass hands
            // these same list objects to each built item.
            __fetchRelationshipchatListEntryMembersCrossRefAscomSydalinGarrotecDataDatabaseMentorChatChatlistChatListEntryCacheEntityGroupMember(_collectionMembers);
            // Sized to the row count, since each row yields exactly one item.
            final List<ChatListEntryCacheEntity> _result = new ArrayList<ChatListEntryCacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChatListEntryCacheEntity.ChatListEntry _tmpChatListEntry;
              // When every column of the row is null the entry itself is null, but an item is
              // still added with its member list.
              if (_cursor.isNull(_cursorIndexOfDocumentId) && _cursor.isNull(_cursorIndexOfChatType) && _cursor.isNull(_cursorIndexOfMentorId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfMentorName) && _cursor.isNull(_cursorIndexOfMentorPic) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCommonLanguages) && _cursor.isNull(_cursorIndexOfLatestMessagePreview) && _cursor.isNull(_cursorIndexOfLatestMessageType) && _cursor.isNull(_cursorIndexOfLatestMessageTimestamp)) {
                _tmpChatListEntry = null;
              } else {
                final String _tmpDocumentId;
                if (_cursor.isNull(_cursorIndexOfDocumentId)) {
                  _tmpDocumentId = null;
                } else {
                  _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
                }
                final String _tmpChatType;
                if (_cursor.isNull(_cursorIndexOfChatType)) {
                  _tmpChatType = null;
                } else {
                  _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
                }
                final String _tmpMentorId;
                if (_cursor.isNull(_cursorIndexOfMentorId)) {
                  _tmpMentorId = null;
                } else {
                  _tmpMentorId = _cursor.getString(_cursorIndexOfMentorId);
                }
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                  _tmpGroupId = null;
                } else {
                  _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                final String _tmpMentorName;
                if (_cursor.isNull(_cursorIndexOfMentorName)) {
                  _tmpMentorName = null;
                } else {
                  _tmpMentorName = _cursor.getString(_cursorIndexOfMentorName);
                }
                final String _tmpMentorPic;
                if (_cursor.isNull(_cursorIndexOfMentorPic)) {
                  _tmpMentorPic = null;
                } else {
                  _tmpMentorPic = _cursor.getString(_cursorIndexOfMentorPic);
                }
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
                } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                final String _tmpCommonLanguages;
                if (_cursor.isNull(_cursorIndexOfCommonLanguages)) {
                  _tmpCommonLanguages = null;
                } else {
                  _tmpCommonLanguages = _cursor.getString(_cursorIndexOfCommonLanguages);
                }
                final String _tmpLatestMessagePreview;
                if (_cursor.isNull(_cursorIndexOfLatestMessagePreview)) {
                  _tmpLatestMessagePreview = null;
                } else {
                  _tmpLatestMessagePreview = _cursor.getString(_cursorIndexOfLatestMessagePreview);
                }
                final String _tmpLatestMessageType;
                if (_cursor.isNull(_cursorIndexOfLatestMessageType)) {
                  _tmpLatestMessageType = null;
                } else {
                  _tmpLatestMessageType = _cursor.getString(_cursorIndexOfLatestMessageType);
                }
                final String _tmpLatestMessageTimestamp;
                if (_cursor.isNull(_cursorIndexOfLatestMessageTimestamp)) {
                  _tmpLatestMessageTimestamp = null;
                } else {
                  _tmpLatestMessageTimestamp = _cursor.getString(_cursorIndexOfLatestMessageTimestamp);
                }
                _tmpChatListEntry = new ChatListEntryCacheEntity.ChatListEntry(_tmpDocumentId,_tmpChatType,_tmpMentorId,_tmpGroupId,_tmpMentorName,_tmpMentorPic,_tmpGroupName,_tmpCommonLanguages,_tmpLatestMessagePreview,_tmpLatestMessageType,_tmpLatestMessageTimestamp);
              }
              // Looks the row's document_id up again; a key missing from the map falls back to a
              // new empty list, so members is never null.
              final ArrayList<ChatListEntryCacheEntity.GroupMember> _tmpMembersCollection = _collectionMembers.get(_cursor.getString(_cursorIndexOfDocumentId));
              final List<ChatListEntryCacheEntity.GroupMember> _tmpMembers;
              if (_tmpMembersCollection != null) {
                _tmpMembers = _tmpMembersCollection;
              } else {
                _tmpMembers = new ArrayList<ChatListEntryCacheEntity.GroupMember>();
              }
              final ChatListEntryCacheEntity _item = new ChatListEntryCacheEntity(_tmpChatListEntry,_tmpMembers);
              _result.add(_item);
            }
            // Marked only after all rows are built, so a failure while mapping rows leaves the
            // read transaction unmarked.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released in this inner finally, before the
            // outer finally ends the transaction.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Fills each list in the map with the users linked to that key through the link table; keys with
  // no link rows keep their empty list, and the lists are filled in place, so the caller sees the
  // results through its own map.
  public final void __fetchRelationshipchatListEntryMembersCrossRefAscomSydalinGarrotecDataDatabaseMentorChatChatlistChatListEntryCacheEntityGroupMember(
      final ArrayMap<String, ArrayList<ChatListEntryCacheEntity.GroupMember>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no entries, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 to stay within SQLite's bind-parameter limit.
    if (_map.size() > 999) {
      // For example, 2500 keys fill batches of 999 and 999, each queried when the counter reaches
      // 999, and the last 502 are flushed after the loop; each batch holds the caller's own list
      // objects, so filling a batch fills the caller's map.
      ArrayMap<String, ArrayList<ChatListEntryCacheEntity.GroupMember>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatListEntryCacheEntity.GroupMember>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipchatListEntryMembersCrossRefAscomSydalinGarrotecDataDatabaseMentorChatChatlistChatListEntryCacheEntityGroupMember(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatListEntryCacheEntity.GroupMember>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipchatListEntryMembersCrossRefAscomSydalinGarrotecDataDatabaseMentorChatChatlistChatListEntryCacheEntityGroupMember(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The four user columns come first and the junction's document_id is fifth, which the fixed
    // key index below depends on.
    _stringBuilder.append("SELECT `users`.`user_id` AS `user_id`,`users`.`user_name` AS `user_name`,`users`.`profile_pic_url` AS `profile_pic_url`,`users`.`is_mentor` AS `is_mentor`,_junction.`document_id` FROM `chat_list_entry_member_cross_ref` AS _junction INNER JOIN `users` ON (_junction.`user_id` = `users`.`user_id`) WHERE _junction.`document_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, comma separated, so the IN list has exactly as many slots
    // as keys are bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1, matching the placeholders one to one.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs on the caller's connection with no cancellation signal, inside getAllEntries's
    // transaction when called from there.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Index 4 is the fifth selected column, _junction.document_id, which tells which map entry
      // this row belongs to.
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic_url");
      final int _cursorIndexOfIsMentor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mentor");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose key is not in the map are skipped; a user linked to two entries is added to
        // both lists as separate objects.
        final ArrayList<ChatListEntryCacheEntity.GroupMember> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpUserName;
          if (_cursor.isNull(_cursorIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
          }
          final String _tmpProfilePicUrl;
          if (_cursor.isNull(_cursorIndexOfProfilePicUrl)) {
            _tmpProfilePicUrl = null;
          } else {
            _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
          }
          final boolean _tmpIsMentor;
          final int _tmp;
          // Zero reads as false and any other value as true, matching the 1 or 0 written by the
          // users adapter.
          _tmp = _cursor.getInt(_cursorIndexOfIsMentor);
          _tmpIsMentor = _tmp != 0;
          final ChatListEntryCacheEntity.GroupMember _item_1 = new ChatListEntryCacheEntity.GroupMember(_tmpUserId,_tmpUserName,_tmpProfilePicUrl,_tmpIsMentor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Every column maps to a string or a boolean, so no type converters are needed and the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
