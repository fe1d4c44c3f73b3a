/*
 * Stores chat messages that arrive through notifications in the local chat table and reads them
 * back as recent notification entries. Saving blocks the caller while it looks up the row by
 * document id, inserts a hidden row plus its feedback rows, and then starts a background
 * coroutine. That coroutine calls the chat service using the mentor details response kept as JSON
 * in shared preferences. Reading also blocks, and turns each stored row except the current
 * document into one or two timestamped texts.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context

import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackCacheEntityMapper
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatCacheEntityMapper
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao
import com.sydalin.garrotec.data.network.mentor.chat.ChatService
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntityMapper
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.domain.repository.NotificationRepository
import com.sydalin.garrotec.legacy.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class NotificationRepositoryImpl(
    val context: Context,
    val chatDao: ChatDao,
    val chatService: ChatService,
    val chatFeedbackDao: ChatFeedbackDao,
    val cacheEntityMapper: ChatCacheEntityMapper,
    val networkEntityMapper: ChatNetworkEntityMapper,
    val feedbackCacheEntityMapper: ChatFeedbackCacheEntityMapper
) : NotificationRepository {

    /**
     * Returns false only when the document id is null, and then nothing is launched; otherwise it
     * returns true for a new row, or for a stored row that is still hidden.
     */
    override fun saveInRecentUnreadMessages(chatNetworkEntity: ChatNetworkEntity): Boolean {
        val docId = chatNetworkEntity.documentId ?: return false

        Utils.doNothingStub()

        // The caller's thread waits inside runBlocking for the DAO work; each return@runBlocking
        // ends only this block, so its value still reaches the also step below.
        return runBlocking {
            // Already stored: report whether it is not yet visible
            chatDao.findByDocumentId(docId)?.let { local -> return@runBlocking !local.visible }

            // Map network entity to model
            val messageModel = networkEntityMapper.toMessageModel(chatNetworkEntity)

            // Build notification cache entity
            val notificationCache = cacheEntityMapper.toEntity(messageModel).apply {
                // A new row keeps the lesson name in replyText and starts hidden with a zero
                // timestamp, so saving the same id again returns true until the row is made
                // visible.
                replyText = chatNetworkEntity.mentorLessonName
                visible = false
                timestamp = 0L
            }

            chatDao.insert(notificationCache)

            // Insert corresponding feedback entities
            val feedbackList = messageModel.feedbackList ?: return@runBlocking true

            val cacheFeedbackList = feedbackList.map { feedbackModel ->
                feedbackCacheEntityMapper.toEntity(feedbackModel)
            }
            // The returned ids are read by position, so they must come back one per entity in the
            // order given.
            val feedbackIds = chatFeedbackDao.insertAll(cacheFeedbackList)

            feedbackList.forEachIndexed { idx, feedbackModel ->
                feedbackModel.feedbackId = feedbackIds!![idx].toInt()
            }

            true
        }.also {
            // Fire-and-forget: update Firebase mentor chat cache
            GlobalScope.launch(Dispatchers.IO) {
                populateNewMessagesToFirebaseCache(docId, chatNetworkEntity.isProcessing)
            }
        }
    }

    /**
     * Rows whose documentId equals currentDocId are skipped; with a null currentDocId, rows
     * without a document id are skipped too.
     */
    @Throws(InterruptedException::class)
    override fun getRecentNotifications(
        currentDocId: String?,
        lessonName: String,
        notificationChatId: String?
    ): List<NotificationRepository.RecentNotification> {
        return runBlocking {
            Utils.doNothingStub()
            buildList {
                chatDao.getAll().orEmpty().forEach { local ->
                    if (local.documentId == currentDocId) return@forEach

                    // Include the message text if present
                    if (!local.messageText.isNullOrBlank()) {
                        // Timestamps are score times 1000, so a score of 1.5 gives 1500; a
                        // non-text row that also has text yields two entries with the same
                        // timestamp.
                        add(
                            NotificationRepository.RecentNotification(
                                timestamp = (local.score * 1000).toLong(),
                                message = local.messageText!!
                            )
                        )
                    }

                    // Also include a generated text for non-text messages
                    if (local.messageType != "text") {
                        val text = MessageModel.describeMessage(
                            context,
                            local.messageType,
                            local.rating ?: 0.0,
                            local.replyText,
                            notificationChatId
                        )
                        add(
                            NotificationRepository.RecentNotification(
                                timestamp = (local.score * 1000).toLong(),
                                message = text
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates the processing status of messages in the cached mentor chat data.
     */
    private suspend fun populateNewMessagesToFirebaseCache(
        currentDocId: String?,
        isProcessing: Boolean
    ) {
        // With no cached JSON, Gson returns null and reading data throws, so the failure is logged
        // instead of propagating.
        try {
            val sharedPrefs = GarrotecApplication.prefs
            val gson = Gson()
            val cachedJson = sharedPrefs.getString("mentor_details_response_cache", null)
            val cachedResponse = gson.fromJson(
                cachedJson,
                GetMentorChatDetailsResponse::class.java
            )

            val data = cachedResponse.data
            // The cached chat is deleted first, even when there is no current document id.
            data?.documentId?.let { chatId ->
                chatService.deleteChat(chatId)
            }

            // Without a current document id, the status update is skipped and only the delete
            // above has run.
            if (currentDocId == null) return

            cachedResponse.data?.documentId?.let { chatId ->
                chatService.updateChatStatus(chatId, currentDocId, isProcessing)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
