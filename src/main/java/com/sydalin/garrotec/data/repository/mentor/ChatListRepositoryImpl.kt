package com.sydalin.garrotec.data.repository.mentor

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheMapper
import com.sydalin.garrotec.data.network.mentor.chat.ChatService
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListEntryNetworkMapper
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.repository.mentor.ChatListRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class ChatListRepositoryImpl(
    private val auth: FirebaseUserAuth,
    private val firestore: FirebaseFirestore,
    private val chatService: ChatService,
    private val chatListDao: ChatListDao,
    private val chatListEntryNetworkMapper: ChatListEntryNetworkMapper,
    private val chatListEntryCacheMapper: ChatListEntryCacheMapper
) : ChatListRepository {

    private val timeStampFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(timeStampFormat)

    override suspend fun fetchChatList(fresh: Boolean): Flow<DataState<List<ChatListEntry>>> =
        flow {
            emit(DataState.Loading)

            // 1. Emit cached data immediately
            val cachedEntries = chatListDao.getAllEntries().map { chatListEntryCacheMapper.mapToDomain(it) }

            if (cachedEntries.isNotEmpty()) {
                val userId = auth.userId
                cachedEntries.forEach { entry ->
                    enrichEntryFromFirestore(entry, userId, Source.CACHE)
                }
                emit(DataState.Success(cachedEntries))  // partial data from cache
            }

            // 2. Fetch from network
            try {
                val userId = auth.userId
                val response = chatService.getChatList(userId)
                val chatListResponse = response.data
                val networkEntries = chatListResponse?.chatList?.map {
                    // The entry is enriched in place, since the mapped object itself is modified.
                    chatListEntryNetworkMapper.mapToChatListEntry(it).apply {
                        // 3. Enrich with Firestore (latest data)
                        enrichEntryFromFirestore(this, userId, Source.DEFAULT)
                    }
                } ?: emptyList()
                Timber.d("Chat List from network: $networkEntries")

                // 4. Cache network results
                if (networkEntries.isNotEmpty()) {
                    // Upsert only adds or updates, so cached entries missing from the response
                    // stay cached.
                    chatListDao.upsertEntries(networkEntries.map { chatListEntryCacheMapper.mapToCache(it) })
                }

                Timber.d("ChatListUpdate :=> SUCCESS")
                // The network list is emitted even when empty and replaces the cached list. On
                // failure, nothing further is emitted after Loading or the cached list.
                emit(DataState.Success(networkEntries)) // final update
            } catch (e: Exception) {
                Timber.d("ChatListUpdate :=> FAILED: %s", e.message)
                e.printStackTrace()
            }
        }

    override suspend fun isChatListEmpty(): Boolean {
        val userDoc = firestore.collection("users").document(auth.userId)
        return try {
            val document = Tasks.await(userDoc.get(Source.DEFAULT)) // server first
            if (!document.contains("mentor_video_shown")) {
                // This update throws if the user document does not exist, which also ends in the
                // empty fallback.
                Tasks.await(userDoc.update("mentor_video_shown", false))
                return false // first run, so not empty
            }
            // The `!!` or a non-boolean field throws here, and the catch below then reports the
            // list as empty.
            document.getBoolean("mentor_video_shown")!!
        } catch (e: Exception) {
            true // safe fallback
        }
    }

    override suspend fun refreshChatList() {
        val userDoc = firestore.collection("users").document(auth.userId)
        try {
            // Once set to true, later calls to isChatListEmpty return true.
            Tasks.await(userDoc.update("mentor_video_shown", true))
        } catch (_: Exception) {
            // ignore silently
        }
    }

    override suspend fun clearChatList() {
        chatListDao.clearAll()
    }

    /** Enrich domain entry with Firestore data */
    private fun enrichEntryFromFirestore(
        chatListEntry: ChatListEntry,
        userId: String,
        source: Source
    ): ChatListEntry {
        val docRef = firestore.collection("general-review-chat-system").document(chatListEntry.documentId)
        val res = Tasks.await(docRef.get(source)).data
        res?.let {
            chatListEntry.latestMessagePreview =
                res["student_last_message"] as String? ?: chatListEntry.latestMessagePreview
            chatListEntry.latestMessageType =
                res["student_last_message_type"] as String? ?: chatListEntry.latestMessageType

            // Timestamp
            (res["student_last_message_timestamp"] as Number?)?.let { tsNum ->
                val tsMs = if ((tsNum.toLong() / 10_000_000_000L) == 0L) {
                    // Values below 10,000,000,000 are taken as epoch seconds and scaled to
                    // milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000. Larger values
                    // are used as milliseconds unchanged.
                    tsNum.toDouble() * 1000
                } else {
                    tsNum.toDouble()
                }
                // The pattern has no zone field, so the formatted text is UTC wall-clock time with
                // no offset shown.
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                chatListEntry.latestMessageTimeStamp = dateFormat.format(Date(tsMs.toLong()))
            }

            // Unread count
            val totalMsgCount = res["total_msg_count"] as Long? ?: 0L
            // Read counts are kept per user id, so a missing map or a missing entry for this user
            // counts as nothing read.
            val studentReadCount = if (res["student_read_count"] != null) {
                (res["student_read_count"] as Map<*, *>)[userId] as Long? ?: 0L
            } else 0L
            val unread = totalMsgCount - studentReadCount
            // A read count above the total is clamped, so unread never goes negative.
            chatListEntry.unreadCount = if (unread < 0) 0 else unread.toInt()
        }
        return chatListEntry
    }
}
