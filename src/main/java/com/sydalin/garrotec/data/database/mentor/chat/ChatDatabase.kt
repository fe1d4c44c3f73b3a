/*
 * Declares the Room database, at schema version 7, that holds chat feedback, chat messages, and
 * the chat list entries with their group members and entry-member links. Converters supplies the
 * field type conversions for these entities. Room generates the three abstract DAO getters, and
 * the plain wrappers forward to them. The companion holds the one migration from version 6 to 7.
 * Callers get it through getMigration and register it when building the database, so a version-6
 * file can open at version 7.
 */
package com.sydalin.garrotec.data.database.mentor.chat

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheEntity
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackCacheEntity
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatCacheEntity
import com.sydalin.garrotec.legacy.sqlite.Converters

@Database(
    entities = [
        ChatFeedbackCacheEntity::class,
        ChatCacheEntity::class,
        ChatListEntryCacheEntity.ChatListEntry::class,
        ChatListEntryCacheEntity.GroupMember::class,
        ChatListEntryCacheEntity.ChatListEntryMembersCrossRef::class

    ],
    version = 7
)
@TypeConverters(Converters::class)
abstract class ChatDatabase: RoomDatabase() {

    /**
     * Implemented by the subclass Room generates for this database.
     */
    abstract fun getChatFeedbackDao(): ChatFeedbackDao
    abstract fun getChatDao(): ChatDao
    abstract fun getChatListDao(): ChatListDao

    // The names the database providers call.
    fun chatFeedbackDao(): ChatFeedbackDao = getChatFeedbackDao()
    fun chatDao(): ChatDao = getChatDao()
    fun chatListDao(): ChatListDao = getChatListDao()

    companion object {
        // Adds lesson_name as a nullable TEXT column, so existing chat rows keep their data and
        // read null there.
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
               database.execSQL("ALTER TABLE chat ADD COLUMN lesson_name TEXT") //Null by default
            }
        }

        // @JvmStatic lets Java callers write ChatDatabase.getMigration() without going through
        // Companion.
        @JvmStatic
        fun getMigration(): Migration = MIGRATION_6_7
    }
}
