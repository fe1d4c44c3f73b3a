/*
 * Turns a MessageModel into a ChatCacheEntity for ChatDao.insert, always marking the row visible
 * and leaving extra and replyText null, so the message is eligible for ChatDao.getAll.
 */
package com.sydalin.garrotec.data.database.mentor.chat.messages

import com.sydalin.garrotec.domain.model.chat.MessageModel

class ChatCacheEntityMapper  {
    fun toEntity(model: MessageModel): ChatCacheEntity = with (model) {
        // Model fields land in differently named columns: batch becomes localId and so the key,
        // index becomes timestamp, reviewedDocId senderName, audioRemoteKey imageUrl, courseId
        // lessonTitle, moduleId ownerId and sentTimestamp score.
        return ChatCacheEntity (
            localId = batch,
            documentId = documentId,
            timestamp = index,
            messageType = messageType,
            messageText = textMessage,
            senderName = reviewedDocId,
            imageUrl = audioRemoteKey,
            audioUrl = localPath,
            userType = userType,
            senderId = senderId,
            lessonTitle = courseId,
            ownerId = moduleId,
            lessonId = lessonId,
            score =  sentTimestamp,
            rating =  audioDuration,
            visible = true,
            extra = null,
        )
    }
}
