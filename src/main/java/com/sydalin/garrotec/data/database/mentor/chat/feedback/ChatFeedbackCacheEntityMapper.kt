/*
 * Converts a FeedbackModel into a ChatFeedbackCacheEntity, leaving id at 0 so insertion assigns
 * it.
 */
package com.sydalin.garrotec.data.database.mentor.chat.feedback

import com.sydalin.garrotec.domain.model.chat.FeedbackModel

class ChatFeedbackCacheEntityMapper {
    fun toEntity(model: FeedbackModel): ChatFeedbackCacheEntity = with (model) {
            // Several columns take differently named model fields: audioKey fills comment,
            // audioDuration fills rating, highlightPosition fills score and localPath fills note.
            return ChatFeedbackCacheEntity (
                messageId = messageId,
                messageType = messageType,
                text = text,
                comment = audioKey,
                rating = audioDuration,
                score = highlightPosition,
                note = localPath
            )
    }

}
