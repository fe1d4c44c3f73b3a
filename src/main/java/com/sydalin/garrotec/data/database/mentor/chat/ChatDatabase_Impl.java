/*
 * Builds and opens the chat database at schema version 7 and hands out its three DAOs.
 * createOpenHelper gives Room a delegate that creates five tables, checks each against its
 * expected layout on open, and forwards create, open and destructive-migration events to
 * registered callbacks. Chat list entries and users are linked many-to-many through the
 * cross-reference table, which is keyed by the pair of document id and user id. The invalidation
 * tracker watches all five tables, and clearAllTables empties them in one transaction. Each DAO
 * getter builds one instance on first use and later calls reuse it.
 */
package com.sydalin.garrotec.data.database.mentor.chat;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao;
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao_Impl;
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao;
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao_Impl;
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao;
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao_Impl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ChatDatabase at schema version 7: the chat messages and their feedback,
 * and the chat list with its members (tables as ChatListDao_Impl reads and writes them).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDatabase_Impl extends ChatDatabase {
  // Each DAO field is volatile, so an instance written under the lock in its getter is visible to
  // threads that take the lock-free fast path.
  private volatile ChatFeedbackDao _chatFeedbackDao;

  private volatile ChatDao _chatDao;

  private volatile ChatListDao _chatListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 7 is the schema version compared with the file on disk. A different stored version triggers
    // migration, or dropAllTables when destructive migration is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id is declared last but is the AUTOINCREMENT key, so SQLite never reuses the id of a
        // deleted feedback row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mentor_chat_feedback` (`messageId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `text` TEXT, `comment` TEXT, `rating` REAL, `score` INTEGER NOT NULL, `note` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // localId is the AUTOINCREMENT key. document_id is NOT NULL but not unique here, so the
        // same document_id can appear on several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mentor_chat` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `document_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `messageType` TEXT NOT NULL, `message_text` TEXT, `senderName` TEXT, `imageUrl` TEXT, `audioUrl` TEXT, `userType` TEXT NOT NULL, `senderId` TEXT NOT NULL, `lessonTitle` TEXT, `lessonId` TEXT, `ownerId` TEXT, `score` REAL NOT NULL, `rating` REAL, `visible` INTEGER NOT NULL, `extra` TEXT, `replyText` TEXT)");
        // document_id is the primary key, so each chat appears once. All of the latest_message
        // columns are nullable TEXT, the timestamp included.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_list_entry` (`document_id` TEXT NOT NULL, `chat_type` TEXT NOT NULL, `mentor_id` TEXT, `group_id` TEXT, `mentor_name` TEXT, `mentor_pic` TEXT, `group_name` TEXT, `common_languages` TEXT, `latest_message_preview` TEXT, `latest_message_type` TEXT, `latest_message_timestamp` TEXT, PRIMARY KEY(`document_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `profile_pic_url` TEXT, `is_mentor` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The composite key lets a user join a given chat at most once while belonging to many
        // chats. No foreign keys tie these rows to chat_list_entry or users, so deleting from
        // those tables leaves these rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_list_entry_member_cross_ref` (`document_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`document_id`, `user_id`))");
        // The primary key leads with document_id, so without this index a lookup by user_id alone
        // would scan the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_list_entry_member_cross_ref_user_id` ON `chat_list_entry_member_cross_ref` (`user_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single master row is overwritten on each create. On open, RoomOpenHelper compares
        // its hash with the one passed to the constructor.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4be8d177fb8da8c5c6b526d232cb3fb7')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // All five tables are dropped before callbacks hear of the destructive migration, so they
        // see an empty database.
        db.execSQL("DROP TABLE IF EXISTS `mentor_chat_feedback`");
        db.execSQL("DROP TABLE IF EXISTS `mentor_chat`");
        db.execSQL("DROP TABLE IF EXISTS `chat_list_entry`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `chat_list_entry_member_cross_ref`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so a callback
        // can query or observe at once.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step and removes Room's FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Tables are checked in the order they were created. The first mismatch returns at once
        // with a message naming that table and its entity, and the later tables are not compared.
        final HashMap<String, TableInfo.Column> _columnsChatFeedback = new HashMap<String, TableInfo.Column>(8);
        // The arguments are the column name, SQL type, NOT NULL flag, position in the primary key
        // (0 when outside the key) and default value.
        _columnsChatFeedback.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatFeedback.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatFeedback = new TableInfo("mentor_chat_feedback", _columnsChatFeedback, _foreignKeysChatFeedback, _indicesChatFeedback);
        // TableInfo.read gathers the live table's columns, foreign keys and indices, and equals
        // compares all three with the expected description.
        final TableInfo _existingChatFeedback = TableInfo.read(db, "mentor_chat_feedback");
        if (!_infoChatFeedback.equals(_existingChatFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "mentor_chat_feedback(com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackCacheEntity).\n"
                  + " Expected:\n" + _infoChatFeedback + "\n"
                  + " Found:\n" + _existingChatFeedback);
        }
        // The map is sized for the 18 columns that mentor_chat declares in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(18);
        _columnsChat.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("document_id", new TableInfo.Column("document_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("message_text", new TableInfo.Column("message_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("userType", new TableInfo.Column("userType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("lessonTitle", new TableInfo.Column("lessonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("lessonId", new TableInfo.Column("lessonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // score is REAL NOT NULL in this table but INTEGER NOT NULL in mentor_chat_feedback, so
        // each check has to keep its own type.
        _columnsChat.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("replyText", new TableInfo.Column("replyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("mentor_chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(db, "mentor_chat");
        if (!_infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "mentor_chat(com.sydalin.garrotec.data.database.mentor.chat.messages.ChatCacheEntity).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // The 11 columns must match the chat_list_entry statement in createAllTables, where only
        // document_id and chat_type are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsChatListEntry = new HashMap<String, TableInfo.Column>(11);
        _columnsChatListEntry.put("document_id", new TableInfo.Column("document_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("chat_type", new TableInfo.Column("chat_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("mentor_id", new TableInfo.Column("mentor_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("mentor_name", new TableInfo.Column("mentor_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("mentor_pic", new TableInfo.Column("mentor_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("common_languages", new TableInfo.Column("common_languages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("latest_message_preview", new TableInfo.Column("latest_message_preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("latest_message_type", new TableInfo.Column("latest_message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatListEntry.put("latest_message_timestamp", new TableInfo.Column("latest_message_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatListEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatListEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatListEntry = new TableInfo("chat_list_entry", _columnsChatListEntry, _foreignKeysChatListEntry, _indicesChatListEntry);
        final TableInfo _existingChatListEntry = TableInfo.read(db, "chat_list_entry");
        if (!_infoChatListEntry.equals(_existingChatListEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_list_entry(com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheEntity.ChatListEntry).\n"
                  + " Expected:\n" + _infoChatListEntry + "\n"
                  + " Found:\n" + _existingChatListEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("profile_pic_url", new TableInfo.Column("profile_pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_mentor", new TableInfo.Column("is_mentor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheEntity.GroupMember).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsCrossRef = new HashMap<String, TableInfo.Column>(2);
        // document_id is key position 1 and user_id is position 2, the same order as PRIMARY
        // KEY(document_id, user_id) in createAllTables.
        _columnsCrossRef.put("document_id", new TableInfo.Column("document_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossRef.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrossRef = new HashSet<TableInfo.Index>(1);
        // This must match the CREATE INDEX above in name, non-unique flag and user_id ascending. A
        // database file without that index fails validation.
        _indicesCrossRef.add(new TableInfo.Index("index_chat_list_entry_member_cross_ref_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        final TableInfo _infoCrossRef = new TableInfo("chat_list_entry_member_cross_ref", _columnsCrossRef, _foreignKeysCrossRef, _indicesCrossRef);
        final TableInfo _existingCrossRef = TableInfo.read(db, "chat_list_entry_member_cross_ref");
        if (!_infoCrossRef.equals(_existingCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_list_entry_member_cross_ref(com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheEntity.ChatListEntryMembersCrossRef).\n"
                  + " Expected:\n" + _infoCrossRef + "\n"
                  + " Found:\n" + _existingCrossRef);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4be8d177fb8da8c5c6b526d232cb3fb7", "fe4931b5743c3f8ac3c834bd93135c06");
    // The helper is configured with config.name, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A write to any of these five tables notifies observers of that table. None of them is a view
    // or an FTS table, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mentor_chat_feedback", "mentor_chat", "chat_list_entry", "users", "chat_list_entry_member_cross_ref");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together, and a failure in any of them rolls back all of them.
      // With no foreign keys declared, their order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mentor_chat_feedback`");
      _db.execSQL("DELETE FROM `mentor_chat`");
      _db.execSQL("DELETE FROM `chat_list_entry`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `chat_list_entry_member_cross_ref`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the commit, a full WAL checkpoint moves the log into the database file. VACUUM then
      // rebuilds the file to drop the freed pages. VACUUM is skipped while an outer transaction is
      // still open, because SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes it needs, so Room can check that they were supplied
    // when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatFeedbackDao.class, ChatFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatListDao.class, ChatListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because this schema declares no auto-migrations, so no specs are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty for the same reason: there are no auto-migrations to build from the given specs.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatFeedbackDao getChatFeedbackDao() {
    // This is the lock-free fast path once the DAO exists. The recheck inside synchronized means
    // two first callers still end up sharing one instance.
    if (_chatFeedbackDao != null) {
      return _chatFeedbackDao;
    } else {
      synchronized(this) {
        if(_chatFeedbackDao == null) {
          _chatFeedbackDao = new ChatFeedbackDao_Impl(this);
        }
        return _chatFeedbackDao;
      }
    }
  }

  @Override
  public ChatDao getChatDao() {
    // Uses the same lazy pattern and locks on this database, so the first calls to the three
    // getters also wait on each other.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public ChatListDao getChatListDao() {
    // Uses the same pattern. ChatListDao_Impl receives this database, so its queries run against
    // the chat list, users and cross-reference tables created above.
    if (_chatListDao != null) {
      return _chatListDao;
    } else {
      synchronized(this) {
        if(_chatListDao == null) {
          _chatListDao = new ChatListDao_Impl(this);
        }
        return _chatListDao;
      }
    }
  }
}
